/*
 * Central table of constant codes shared across the app: server return codes in the 5xx series
 * held as Strings, four-digit protocol numbers from "0001" to "0030" that tag requests, distinct
 * int request and result codes from 11 to 19, follow-state ints, and short string flags for login
 * type, pet sex and query mode. Nothing here holds state or runs logic; callers compare incoming
 * or outgoing values against these fields, so changing a value only works if the server or the
 * receiving screen uses the same value.
 */
package com.zalvebex.dog.utils;

/**
 * Every member is a public static final constant, so values are inlined into callers at compile
 * time and the class itself carries no data.
 */
public class StatusCode {

    /**
     * 验证码错误的返回码
     */
    public static final String VERIFY_CODE_ERROR = "512";
    /**
     * Return codes are Strings, so callers must compare them with equals rather than ==, e.g.
     * "513".equals(code).
     */
    public static final String VERIFY_CODE_EXPIRE = "513";

    /**
     * Protocol numbers are kept as zero-padded Strings because an int would turn "0028" into 28
     * and lose the four-digit form.
     */
    public static final String HOME_POP="0028";//广告弹窗的协议号

    /**
     * Protocol numbers are not declared in numeric order, so check the whole class for an unused
     * value before adding one; "0025" here sits between "0024" and "0026" declared further down.
     */
    public static final String BIND_GETUI_NUM="0025"; //获取推送唯一标识串

    /**
     * Another four-digit protocol number in the same space as the one above.
     */
    public static final String USER_FEED_BACK_CODE_NUM="0023";//意见反馈

    /**
     * Part of the same 5xx String series as VERIFY_CODE_ERROR; each such value in this class is
     * distinct.
     */
    public static final String TELEPHONE_WRONG = "510";
    /**
     * 需要绑定彼岸的宠物情景, 返回码 504
     */
    public static final String NO_BIND_PET = "504";

    /**
     * 非法的宠物ID, 返回码 515
     */
    public static final String PET_ID_INVALID = "515";


    /**
     * Unlike the String return codes, this one is an int and is compared numerically; 0 is the
     * success value.
     */
    public static final int BAIDU_SUCCESS_STATUS=0;//百度定位成功的状态码
    
    /**
     * 首页动态的协议号
     */
    public static final String HOME_MOMENT_CODE_NUM = "0003";
    /**
     * 租户ID错误,返回码 503
     */
    public static final String SYSTEM_ORG_ID_ERROR = "503";
    /**
     * 用户账号冻结,返回码 501
     */
    public static final String ACCOUNT_FROZEN = "501";

    /**
     * Token过期或非法, 返回码 502
     */
    public static final String TOKEN_ERROR = "502";
    
    /**
     * 获取近期话题列表
     */
    public static final String NEAR_TOPIC_NUM = "0006";
    
    /**
     * 获取3度话题列表
     */
    public static final String DEGREE_TOPIC_NUM = "0007";
    
    /**
     * 获取搜索话题列表
     */
    public static final String SEARCH_TOPIC_NUM = "0008";
    
    /**
     * 点赞
     */
    public static final String  ADD_LIKE_NUM = "0009";
    /**
     * 取消点赞
     */
    public static final String CANCEL_LIKE_NUM = "0010";
    
    /**
     * 用户关注达人
     */
    public static final String ADD_ATTENTION_NUM = "0011";
    /**
     * 用户取消关注达人
     */
    public static final String CANCEL_ATTENTION_NUM = "0012";
    
    /**
     * 发布评论
     */
    public static final String PUBLISH_COMMENT_NUM = "0013";
    /**
     * 关注
     */
    public static final int FOLLOWED = 1;
    /**
     * 互相关注
     */
    public static final int FOLLOWED_ECACH = 2;
    /**
     * 未关注
     */
    public static final int NO_FOLLOW = 0;
    
    /**
     * 获取关注话题列表
     */
    public static final String NEW_ATTENTION_TOPIC_NUM = "3";
    /**
     * 获取关注人话题列表
     */
    public static final String NEW_FOLLOW_TOPIC_NUM = "4";
    
    /**
     * 系统消息
     */
    public static final String SYSTEM_MESSAGE_NUM = "5";
    
    /**
     * 添加关注人协议号
     */
    public static final String ADD_FOLLOW_USER_CODE_NUM = "0015";
    
    /**
     * 删除关注人协议号
     */
    public static final String DELETE_FOLLOW_USER_CODE_NUM = "0016";
    
    /**
     * 新的评论
     */
    public static final String NEW_REPLY_CODE_NUM = "1";
    
    /**
     * 新的赞
     */
    public static final String NEW_LIKE_CODE_NUM = "2";

    
    /**
     * 关注时话题为空
     */
    public static final String GET_MOMENT_ERROR = "509";

    
    /**
     * Four-digit protocol number in the same "00xx" space as the others.
     */
    public static final String  FOLLOW_MOMENT_CODE_NUM = "0014";//关注moment
    /**
     * The lowest protocol number in this class.
     */
    public static final String   GET_VERIFICATION_CODE_NUM= "0001";
    /**
     * Pet sex flags reuse "1" and "2", which also appear as PHONE_LOGIN, WEIXIN_LOGIN,
     * NEW_REPLY_CODE_NUM and NEW_LIKE_CODE_NUM, so the meaning depends on which field the value is
     * read from.
     */
    public static final String  MALE_PET = "1";//  公宠
    /**
     * Shares "2" with WEIXIN_LOGIN, NEW_LIKE_CODE_NUM and THIRD_COMMON_PARAM.
     */
    public static final String  FEMALE_PET = "2";//  母宠
    

    /**
     * 提交信息
     */
    public static final String COMMIT_CREATE_PET_CODE_NUM = "0002";
    
    /**
     * 主页推荐的话题
     */
    public static final String RECOMMAND_MOMENT_CODE_NUM = "0017";
    
    /**
     * 经典
     */
    public static final String CLASSICAL_CODE_NUM = "0004";
    
    /**
     * Protocol number, named as it stands.
     */
    public static final String PULISH_MOMENT_NUM = "0005";
    
    /**
     * String-type codes 1 to 4 are split across STRING_TYPE, NUMBER_TYPE, TELEPHONE_TYPE and
     * PASSWORD_TYPE with no overlap, so one int parameter can carry any of the four kinds.
     */
    public static final int TELEPHONE_TYPE=3;//检测被检测的字符串类型:电话号码(注册,忘记密码)
    /**
     * Follows TELEPHONE_TYPE (3) in the same 1 to 4 series.
     */
    public static final int PASSWORD_TYPE=4;//检测被检测的字符串类型:密码(注册)
    
    /**
     * 话题详情
     */
    public static final String GET_TOPIC_DETAIL_CODE_NUM = "0024";
    
    
    /**
     * 请求城市列表的请求码
     */
    public static final int CITY_REQUEST_CODE=16;
    
    /**
     * 经纬度地址
     */
    public static final int POSITION_REQUEST_CODE=17;
    
    /**
     * 获取随机点赞用户列表
     */
    public static final String GET_MOMENT_LIKE_LIST_CODE_NUM = "0018";
    
    
    /**
     * 请求选择话题的请求码
     */
    public static final int SELECT_TOPIC_REQUEST_CODE=18;

    /**
     * 添加宠物的结果码
     */
    public static final int ADD_PET_RESULT_CODE = 19;

    /** 获取我关注的人动态失败 */
    public static final String GET_ATTENT_MOMENT_ERROR = "508";
    
    /** 选择省份的请求码 */
    public static final int PROVINCE_REQUEST_CODE = 15;
    
    /**
     * 修改城市的请求码
     */
    public static final int MODIFY_CITY_REQUEST_CODE = 11;

    /**
     * 请求代码公共
     */
    public static final int COMMON_REQUEST_CODE = 12;

    /**
     * 请求 拍照
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 13;

    /**
     * 请求 选择相册
     */
    public static final int SELECT_ALBUM_REQUEST_CODE = 14;


    /** 提交修改宠物信息 */
    public static final String COMMIT_MODIFY_PET_CODE_NUM = "0021";
// 切换默认身份
    public static final String SWITCH_DEFAULT_ROLE_CODE_NUM = "0022";

    /**
     * 获取我的关注列表
     */
    public static final String GET_MY_FOLLOW_LIST_CODE_NUM = "0019";
    

    /**
     * 获取我的粉丝列表
     */
    public static final String GET_MY_FANS_LIST_CODE_NUM = "0020";

    /**
     * 创建宠物失败,返回码 505
     */
    public static final String CREATE_PET_ERROR ="505";

    /**
     * 需要修改的宠物信息不完整
     */
    public static final String UPDATE_PET_ERROR ="506";

    /**
     * 发布话题失败
     */
    public static final String PUBLISH_MOMENT_ERROR  ="507";

    // 登录方式
    public static final String PHONE_LOGIN = "1";
    /**
     * Login types form a series from "1" to "3" that starts at PHONE_LOGIN.
     */
    public static final String WEIXIN_LOGIN = "2";
    /**
     * Highest login type value.
     */
    public static final String WEIBO_LOGIN = "3";

    /**
     * "我的"页面相关的协议号
     */
    public static final String MINE_INFO = "0027";
    /**
     * The "mine" protocol numbers skip "0028" because HOME_POP already uses it.
     */
    public static final String MINE_PET = "0029";
    /**
     * Follows MINE_PET in the same "mine" group.
     */
    public static final String MINE_INFO_PET = "0030";
    /**
     * 删除评论界面的 协议编号
     */
    public static final String DELETE_MY_COMMENT_NUM = "0026";

    /**
     * 0: 普通的宠物信息 获取带宠物信息的动态;
     * 1: 没有宠物信息 获取不带的完整宠物信息动态;
     */
    public static final String IS_COMMON_PARAM = "0";
    /**
     * Query-mode flags run "0" to "2" and are sent as Strings, not ints.
     */
    public static final String NO_COMMON_PARAM = "1";
    /**
     * Third query-mode value, after IS_COMMON_PARAM and NO_COMMON_PARAM.
     */
    public static final String THIRD_COMMON_PARAM = "2";

    /**
     * 分别为 字符串，数字
     */
    public static final int STRING_TYPE=1;
    /**
     * Pairs with STRING_TYPE (1).
     */
    public static final int NUMBER_TYPE=2;



}
