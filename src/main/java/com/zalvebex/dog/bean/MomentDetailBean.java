/*
 * Serializable data holder for one moment's detail: flags, ids, text and media strings, comment
 * and like counts, and nested lists of comment and user beans. Every field is public and also has
 * a getter and setter that touch the same storage, so a change made one way is seen the other way.
 * Nothing here checks or derives any value; each accessor only reads or writes its field.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 类介绍:  朋友圈详情bean
 *
 */
public class MomentDetailBean implements Serializable {
    /**
     * Java serialization compares this number with the one recorded in a stored stream, so it must
     * stay unchanged for older serialized instances to load after fields are added.
     */
    private static final long serialVersionUID = -4322681358349383119L;
    public boolean ifAttention;
    public boolean ifLike;
    public String pet_id;
    public String status;
    public String text;
    public String vedio;
    /**
     * Held as one string, not a list; nothing here splits it into separate images.
     */
    public String imgList;
    /**
     * Java serialization of this bean succeeds only if the list placed here and its elements are
     * serializable; when never set, the list is null, not empty.
     */
    public List<CommentBean> mCommentList;
    public List<UserBean> mLikeList;


    public List<UserBean> mAttentionList;

    public String inheritText;
    public String inheritId;
    public String type;
    public String Create_time;
    /**
     * The counts are stored on their own and default to 0; nothing here keeps them equal to the
     * sizes of the comment or like lists.
     */
    public int commentCount;
    public int likeCount;
    public String headPortrait;
    public String Nick_name;
    public String _id;
    public String adress;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(boolean ifAttention) {
        this.ifAttention = ifAttention;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }

    public String getNick_name() {
        return Nick_name;
    }

    /**
     * The field and the parameter differ only in case, so the plain assignment reaches the field
     * without this.
     */
    public void setNick_name(String nick_name) {
        Nick_name = nick_name;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getInheritText() {
        return inheritText;
    }

    public void setInheritText(String inheritText) {
        this.inheritText = inheritText;
    }

    public String getInheritId() {
        return inheritId;
    }

    public void setInheritId(String inheritId) {
        this.inheritId = inheritId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreate_time() {
        return Create_time;
    }

    public void setCreate_time(String create_time) {
        Create_time = create_time;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVedio() {
        return vedio;
    }

    public void setVedio(String vedio) {
        this.vedio = vedio;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public List<CommentBean> getmCommentList() {
        return mCommentList;
    }

    public void setmCommentList(List<CommentBean> mCommentList) {
        this.mCommentList = mCommentList;
    }

    public List<UserBean> getmLikeList() {
        return mLikeList;
    }

    public void setmLikeList(List<UserBean> mLikeList) {
        this.mLikeList = mLikeList;
    }

    public List<UserBean> getmAttentionList() {
        return mAttentionList;
    }

    public void setmAttentionList(List<UserBean> mAttentionList) {
        this.mAttentionList = mAttentionList;
    }


}
