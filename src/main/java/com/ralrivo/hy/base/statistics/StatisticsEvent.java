/*
 * Holds fixed string constants for analytics: a few property names, such as the banner and data
 * ids, and many event names grouped by app screen. Nothing here runs. Each value is just a String
 * of the kind the StatisticsUtils onEvent methods take as eventId, so the value, not the Java
 * constant name, is what gets recorded. Changing a value changes the recorded name, while renaming
 * a constant does not.
 */
package com.ralrivo.hy.base.statistics;

public class StatisticsEvent {
    /**
     * Value case is not uniform (banner_id next to Banner_Sequence), so copy each string exactly
     * rather than deriving it from the constant name.
     */
    public static final String BANNER_ID = "banner_id";
    public static final String BANNER_SEQUENCE = "Banner_Sequence";//Banner在第几个位置

    public static final String DATA_ID = "data_id";//唯一标识id
    public static final String ICON_NAME = "ICON_Name";//图标名称
    public static final String GAME_TYPE = "Game_type";//赛事类型
    public static final String FUNCTION_ID = "Function_id";//功能名称id
    /**
     * The EVENT_ prefix exists only in these Java names; the sent values drop it. EVENT_NEW_USER
     * is the exception, with a lower-case value that carries its own event_ prefix.
     */
    public static final String EVENT_BIND_ACCOUNT_PAGE = "Bind_Account_Page";
    public static final String EVENT_PASSWORD_RESET_PAGE = "Password_Reset_Page";
    public static final String EVENT_BIND_ACCOUNT_SUCCESS = "Bind_Account_Success";
    public static final String EVENT_BIND_ACCOUNT_BIND_BUTTON = "Bind_Account_Bind_Button";
    public static final String EVENT_NEW_USER= "event_new_user";

    /**
     * app转播页
     */
    public static final String APP_SY_GRSJY_YMLL = "APP_SY_GRSJY_YMLL";//首页转播主页面
    /**
     * In this group each value repeats its constant name exactly, all in upper case.
     */
    public static final String APP_SY_SJRK_YSDJ = "APP_SY_SJRK_YSDJ";//首页赛事入口点击
    public static final String APP_SY_TSBSGN_YSDJ = "APP_SY_TSBSGN_YSDJ";//首页转播tab点击
    public static final String APP_SY_GNTJQ_YSDJ = "APP_SY_GNTJQ_YSDJ";//首页转播拉大厅点击
    public static final String APP_SY_BAANER_YSDJ = "APP_SY_BAANER_YSDJ";//首页转播banner点击
    public static final String APP_SY_SSXQY_YMLL = "APP_SY_SSXQY_YMLL";//首页赛事详情页
    public static final String APP_SQ_GJK_YSDJ = "APP_SQ_GJK_YSDJ";//社区tab转播国家库点击
    public static final String APP_SQ_BD_YSDJ = "APP_SQ_BD_YSDJ";//社区tab转播运动点击
    public static final String APP_SQ_TAB_YMLL = "APP_SQ_TAB_YMLL";//app社区tab转播页
    public static final String APP_SQ_HTBQ_YMLL ="APP_SQ_HTBQ_YMLL";//app社区tab转播页话题标签点击


    /**
     * app预约大厅
     * */
    public static final String APP_YJDLZC_YMLL = "App_YJDLZC_YMLL";//预约大厅注册页浏览
    /**
     * From here on the values start with App_ in mixed case while the Java names start with APP_,
     * so a lookup by value must match that case.
     */
    public static final String APP_YJDLZC_YJDLZCAJ_YSDJ = "App_YJDLZC_YJDLZCAJ_YSDJ";//app预约大厅注册按钮

    /**
     * 首页
     */
    public static final String APP_INDEX_FLICON_YSDJ = "App_INDEX_FLICON_YSDJ";//首页热图点击
    public static final String APP_INDEX_SYHBDJ_TSDJ = "App_INDEX_SYHBDJ_TSDJ";//首页互动点击
    public static final String APP_INDEX_SYHBZS_YMLL = "App_INDEX_SYHBZS_YMLL";//首页互动页面

    /**
     * 首页入口
     * */
    public static final String APP_RCLXHDSY_YMLL = "App_RCLXHDSY_YMLL";//日常练习活动首页
    public static final String APP_RCLXHDSY_LKDL_YSDJ = "App_RCLXHDSY_LKDL_YSDJ";//日常练习活动立即点亮
    public static final String APP_RCLXHDSY_HBTC_YMLL = "App_RCLXHDSY_HBTC_YMLL";//日常练习活动红包弹层显示
    public static final String APP_RCLXHDSY_HBTC_YSDJ= "App_RCLXHDSY_HBTC_YSDJ";//日常练习活动红包弹层点击

    public static final String APP_VASQHSZZSY_MZZXDJ_YSDJ = "App_VASQHSZZSY_MZZXDJ_YSDJ";//竞技活动首页咪赚资讯点击
    /**
     * The value writes Banner in mixed case, though the constant name is all upper case.
     */
    public static final String APP_VAHSZZSSY_BANNER_YSDJ = "App_VAHSZZSSY_Banner_YSDJ";//活动赚钱首页banner点击
    public static final String APP_VAHSZZSSY_ICON_YSDJ = "App_VAHSZZSSY_ICON_YSDJ";//活动赚钱首页ICON点击
    public static final String APP_VAHSZZSSY_SSYGICON_YSDJ = "App_VAHSZZSSY_SSYGICON_YSDJ";//活动赚钱首页赛事预告ICON点击
    public static final String APP_VAGRZSSY_GRICON_YSDJ = "App_VAGRZSSY_GRICON_YSDJ";//个人赚钱首页互动赚币赚章ICON
    public static final String APP_VASSSY_YMLL = "App_VASSSY_YMLL";//赛事首页
    public static final String APP_VASSSY_QDCG_YSDJ = "App_VASSSY_QDCG_YSDJ";//签单成功页面
    public static final String APP_VAGRZX_YMLL = "App_VAGRZX_YMLL";//个人中心页面
    public static final String APP_VASQSY_YMLL = "App_VASQSY_YMLL";//社区首页
    public static final String APP_VAXXZX_YMLL = "App_VAXXZX_YMLL";//消息中心


    /**
     * 平台注册
     * */
    public static final String APP_PTZCYM_YMLL = "App_PTZCYM_YMLL";//平台注册页面浏览
    public static final String APP_PTDLYM_YMLL = "App_PTDLYM_YMLL";//平台登陆页面浏览

}
