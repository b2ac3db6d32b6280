package com.cynelin.android.communication.api

/**
 * API名称
 */
object ApiName {


    /**
     * 注意：api目录结构请对应Controller分类
     * 参数：
     * 1 使用小驼峰命名
     * 2 添加注释，标注功能
     * 3 @see 标注对应请求实体
     * 4 注意换行，风格保持一致
     * 5 若URL参数有变化，请在此注释以说明
     */

    /**
     * API URL_PREFIX => "common/"
     */
    const val COMMON_MODULE = "common/"

    /**
     * API URL_PREFIX => "myTask/"
     */
    const val MYTASK_MODULE = "myTask/"

    /**
     * API URL_PREFIX => "task/"
     */
    const val TASK_MODULE = "task/"

    /**
     * API URL_PREFIX => "user/"
     */
    const val USER_MODULE = "user/"

    /**
     * API URL_PREFIX => "vehicle/"
     */
    const val VEHICLE_MODULE = "vehicle/"

    /**
     * API URL_PREFIX => "transportMonitor/"
     */
    const val TRANSPORT_MONITOR_MODULE = "transportMonitor/"

    /**
     * API URL_PREFIX => "myOrder/"
     */
    const val MY_ORDER_MODULE = "myOrder/"

    /**
     * API URL_PREFIX => "incomeStats/"
     */
    const val INCOME_STATS_MODULE = "incomeStats/"

    /**
     * API URL_PREFIX => "myComment/"
     */
    const val MY_COMMENT_MODULE = "myComment/"


    /**
     * API URL_PREFIX => "taskInfo/"
     */
    const val TASK_INFO_MODULE = "taskInfo/"


    /**
     * API URL_PREFIX => "routes/"
     */
    const val ROUTES_MODULE = "routes/"


    /**
     * auth
     */
    const val AUTH: String = "auth"

    /**
     * 新任务登记
     */
    const val TASK_TASK_REGISTER_DISPLAY = TASK_MODULE + "taskRegisterDisplay"

    /**
     * 新任务登记时->选择仓库列表
     */
    const val TASK_WARE_HOUSE = TASK_MODULE + "warehouse"

    /**
     * 查询筛选项
     */
    const val QUERY_SEARCH_PARAMS = TASK_MODULE + "querySearchParams"

    /**
     * 验证码校验
     */
    const val USER_CHECK_VERIFY_CODE = USER_MODULE + "checkVerifyCode"

    /**
     * 个人信息
     */
    const val USER_INFO = USER_MODULE + "info"

    /**
     * 登出
     */
    const val USER_LOGOUT = USER_MODULE + "logout"

    /**
     * 修改密码
     */
    const val USER_MODIFY_PASSWORD = USER_MODULE + "modifyPassword"

    /**
     * 重置密码
     */
    const val USER_RESET_PASSWORD = USER_MODULE + "resetPassword"

    /**
     * 发送验证码
     */
    const val USER_SEND_VERIFYCODE = USER_MODULE + "sendVerifyCode"

    /**
     * 新注册时验证码校验
     */
    const val REGISTER_VERIFY_CODE = USER_MODULE + "registerVerifyCode"

    /**
     * 上传头像
     */
    const val USER_UPDATEAVATAR = USER_MODULE + "updateAvatar"


    /**
     * 获取用户信息
     */
    const val MY_INFO = USER_MODULE + "myInfo"

    /**
     * 注册
     */
    const val USER_REGISTER = USER_MODULE + "register"

    /**
     * updatePosition
     */
    const val UPDATE_POSITION = USER_MODULE + "updatePosition"

    /**
     * updateUserDeviceToken
     */
    const val UPDATE_USER_DEVICE_TOKEN = USER_MODULE + "updateUserDeviceToken"


    /**
     * 获取多方认证状态接口
     */
    const val USER_AUTH = USER_MODULE + AUTH

    /**
     * 获取公司
     */
    const val COMPANY = USER_MODULE + "company"


    /**
     * 保存车辆信息
     */
    const val VEHICLE_AUTH = VEHICLE_MODULE + AUTH

    /**
     * 获取车辆详情
     */
    const val VEHICLE_INFO = VEHICLE_MODULE + "info"

    /**
     * 运输列表
     */
    const val MONITOR_LIST = TRANSPORT_MONITOR_MODULE + "list"

    /**
     * 运输月历
     */
    const val MONITOR_LIST_BY_MONTH = TRANSPORT_MONITOR_MODULE + "listByMonth"

    /**
     * 实时轨迹
     */
    const val GET_TRACK = TRANSPORT_MONITOR_MODULE + "getTrack"

    /**
     * 标注阳关点
     */
    const val MONITOR_MAKE_POINT = TRANSPORT_MONITOR_MODULE + "makePoint"

    /**
     * 查询报送阳关图片
     */
    const val QUERY_TRANS_PHOTOS = TRANSPORT_MONITOR_MODULE + "queryTransportPhotos"

    /**
     * 上报阳关图片
     */
    const val UPLOAD_TRANS_PHOTOS = TRANSPORT_MONITOR_MODULE + "uploadTransportPhotos"

    /**
     * 签到
     */
    const val MONITOR_SIGN_IN = TRANSPORT_MONITOR_MODULE + "signIn"

    /**
     * 最后一次签到
     */
    const val MONITOR_LAST_SIGN_IN = TRANSPORT_MONITOR_MODULE + "lastSignIn"


    /**
     * 我的订单
     */
    const val MY_ORDER_LIST = MY_ORDER_MODULE + "list"

    /**
     * 上传回执
     */
    const val UPLOAD_RECEIPT = MY_ORDER_MODULE + "uploadReceipt"

    /**
     * 订单详情
     */
    const val MY_ORDER_INFO = MY_ORDER_MODULE + "info"


    /**
     * 账单信息列表
     */
    const val BILLINFOLIST = INCOME_STATS_MODULE + "billInfoList"


    /**
     * 记账账单
     */
    const val BILLLIST = INCOME_STATS_MODULE + "billList"


    /**
     * 收入汇总
     */
    const val INCOMESTATS_SUMMARY = INCOME_STATS_MODULE + "summary"


    /**
     * 我的评价->头部评分
     */
    const val MY_COMMENT_HEADER = MY_COMMENT_MODULE + "header"


    /**
     * 我的评价->评价列表
     */
    const val MY_COMMENT_LIST = MY_COMMENT_MODULE + "list"

    /**
     * 任务信息列表
     */
    const val TASK_INFO_LIST = TASK_INFO_MODULE + "list"

    /**
     * 任务信息详情
     */
    const val TASK_INFO_DETAIL = TASK_INFO_MODULE + "info"

    /**
     * 联系记录
     */
    const val CONTACT_RECORD = TASK_INFO_MODULE + "contactRecord"

    /**
     * 分享记录
     */
    const val SHARE_RECORD = TASK_INFO_MODULE + "shareRecord"


    /**
     * 查询我的线路列表
     */
    const val ROUTES_LIST = ROUTES_MODULE + "list"


    /**
     * 删除我的线路
     */
    const val ROUTES_DELETE = ROUTES_MODULE + "delete"


    /**
     * 修改我的线路
     */
    const val ROUTES_EDIT = ROUTES_MODULE + "update"


    /**
     * 新建线路
     */
    const val ROUTES_SAVE = ROUTES_MODULE + "save"


    /**
     * 获取新建页面
     */
    const val ROUTES_FORM = ROUTES_MODULE + "form"


    /**
     * 跳转编辑
     */
    const val ROUTES_TO_EDIT = ROUTES_MODULE + "toEdit"


    /**
     * 按上级查询地区列表
     */
    const val GET_NATION_LIST_BY_PARENT: String = COMMON_MODULE + "getNationListByParent"

    /**
     * 上传图片
     */
    const val UPLOAD_IMAGE: String = COMMON_MODULE + "upload/image"

    /**
     * 车辆类型
     */
    const val VEHICLE_TYPE: String = COMMON_MODULE + "vehicleType"

    /**
     * 结果地址
     */
    const val RESULT_URL: String = COMMON_MODULE + "resultUrl"

    /**
     * 获取配置
     */
    const val GET_CONFIG: String = COMMON_MODULE + "getConfig"


    /**
     * my接单-取消竞价
     */
    const val MYTASK_CANCEL_QUOTE: String = MYTASK_MODULE + "cancelQuote"

    /**
     * my接单-获取我的接单详情
     */
    const val MYTASK_INFO: String = MYTASK_MODULE + "info"

    /**
     * my接单-获取我的接单列表
     */
    const val MYTASK_LIST: String = MYTASK_MODULE + "list"

    /**
     * my接单-任务取消
     */
    const val MYTASK_TASK_CANCEL: String = MYTASK_MODULE + "taskCancel"

    /**
     * my接单-任务确认
     */
    const val MYTASK_TASK_CONFIRM: String = MYTASK_MODULE + "taskConfirm"

    /**
     * my接单-修改价格
     */
    const val MYTASK_UPDATE_QUOTE: String = MYTASK_MODULE + "updateQuote"


    /**
     * task-获取任务详情
     */
    const val TASK_INFO: String = TASK_MODULE + "info"

    /**
     * task-获取任务列表
     */
    const val TASK_LIST: String = TASK_MODULE + "list"

    /**
     * task-注册新任务
     */
    const val TASK_TASK_REGISTER = TASK_MODULE + "taskRegister"
}
