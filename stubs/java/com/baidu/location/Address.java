// Stand-in for the Baidu location SDK (not the real SDK): the address of a position.
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return address == null ? "" : address;
    }
}
