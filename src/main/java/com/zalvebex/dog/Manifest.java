/*
 * Declares one custom permission name as a compile-time string constant.
 */
package com.zalvebex.dog;

public final class Manifest {

    public static final class permission {

        public static final String dog = "getui.permission.GetuiService.com.upet.dog";
    }
}
