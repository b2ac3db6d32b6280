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
    const val COMMON_MODULE_1 = "common/"

    /**
     * API URL_PREFIX => "myTask/"
     */
    const val MYTASK_MODULE_2 = "myTask/"

    /**
     * API URL_PREFIX => "task/"
     */
    const val TASK_MODULE_3 = "task/"

    /**
     * API URL_PREFIX => "user/"
     */
    const val TASK_MODULE_4 = "user/"

    /**
     * API URL_PREFIX => "vehicle/"
     */
    const val TASK_MODULE_5 = "vehicle/"

    /**
     * API URL_PREFIX => "transportMonitor/"
     */
    const val TASK_MODULE_6 = "transportMonitor/"

    /**
     * API URL_PREFIX => "myOrder/"
     */
    const val TASK_MODULE_7 = "myOrder/"

    /**
     * API URL_PREFIX => "incomeStats/"
     */
    const val TASK_MODULE_8 = "incomeStats/"

    /**
     * API URL_PREFIX => "myComment/"
     */
    const val TASK_MODULE_9 = "myComment/"


    /**
     * API URL_PREFIX => "taskInfo/"
     */
    const val TASK_MODULE_10 = "taskInfo/"


    /**
     * API URL_PREFIX => "routes/"
     */
    const val TASK_MODULE_11 = "routes/"


    /**
     * auth
     */
    const val AUTH: String = "auth"

    /**
     * 新任务登记
     */
    const val TASK_TASK_REGISTER_DISPLAY = TASK_MODULE_3 + "taskRegisterDisplay"

    /**
     * 新任务登记时->选择仓库列表
     */
    const val TASK_WARE_HOUSE = TASK_MODULE_3 + "warehouse"

    /**
     * 查询筛选项
     */
    const val QUERY_SEARCH_PARAMS = TASK_MODULE_3 + "querySearchParams"

    /**
     * 验证码校验
     */
    const val USER_CHECK_VERIFY_CODE = TASK_MODULE_4 + "checkVerifyCode"

    /**
     * 个人信息
     */
    const val USER_INFO = TASK_MODULE_4 + "info"

    /**
     * 登出
     */
    const val USER_LOGOUT = TASK_MODULE_4 + "logout"

    /**
     * 修改密码
     */
    const val USER_MODIFY_PASSWORD = TASK_MODULE_4 + "modifyPassword"

    /**
     * 重置密码
     */
    const val USER_RESET_PASSWORD = TASK_MODULE_4 + "resetPassword"

    /**
     * 发送验证码
     */
    const val USER_SEND_VERIFYCODE = TASK_MODULE_4 + "sendVerifyCode"

    /**
     * 新注册时验证码校验
     */
    const val REGISTER_VERIFY_CODE = TASK_MODULE_4 + "registerVerifyCode"

    /**
     * 上传头像
     */
    const val USER_UPDATEAVATAR = TASK_MODULE_4 + "updateAvatar"


    /**
     * 获取用户信息
     */
    const val MY_INFO = TASK_MODULE_4 + "myInfo"

    /**
     * 注册
     */
    const val USER_REGISTER = TASK_MODULE_4 + "register"

    /**
     * updatePosition
     */
    const val UPDATE_POSITION = TASK_MODULE_4 + "updatePosition"

    /**
     * updateUserDeviceToken
     */
    const val UPDATE_USER_DEVICE_TOKEN = TASK_MODULE_4 + "updateUserDeviceToken"


    /**
     * 获取多方认证状态接口
     */
    const val USER_AUTH = TASK_MODULE_4 + AUTH

    /**
     * 获取公司
     */
    const val COMPANY = TASK_MODULE_4 + "company"


    /**
     * 保存车辆信息
     */
    const val VEHICLE_AUTH = TASK_MODULE_5 + AUTH

    /**
     * 获取车辆详情
     */
    const val VEHICLE_INFO = TASK_MODULE_5 + "info"

    /**
     * 运输列表
     */
    const val MONITOR_LIST = TASK_MODULE_6 + "list"

    /**
     * 运输月历
     */
    const val MONITOR_LIST_BY_MONTH = TASK_MODULE_6 + "listByMonth"

    /**
     * 实时轨迹
     */
    const val GET_TRACK = TASK_MODULE_6 + "getTrack"

    /**
     * 标注阳关点
     */
    const val MONITOR_MAKE_POINT = TASK_MODULE_6 + "makePoint"

    /**
     * 查询报送阳关图片
     */
    const val QUERY_TRANS_PHOTOS = TASK_MODULE_6 + "queryTransportPhotos"

    /**
     * 上报阳关图片
     */
    const val UPLOAD_TRANS_PHOTOS = TASK_MODULE_6 + "uploadTransportPhotos"

    /**
     * 签到
     */
    const val MONITOR_SIGN_IN = TASK_MODULE_6 + "signIn"

    /**
     * 最后一次签到
     */
    const val MONITOR_LAST_SIGN_IN = TASK_MODULE_6 + "lastSignIn"


    /**
     * 我的订单
     */
    const val MY_ORDER_LIST = TASK_MODULE_7 + "list"

    /**
     * 上传回执
     */
    const val UPLOAD_RECEIPT = TASK_MODULE_7 + "uploadReceipt"

    /**
     * 订单详情
     */
    const val MY_ORDER_INFO = TASK_MODULE_7 + "info"


    /**
     * 账单信息列表
     */
    const val BILLINFOLIST = TASK_MODULE_8 + "billInfoList"


    /**
     * 记账账单
     */
    const val BILLLIST = TASK_MODULE_8 + "billList"


    /**
     * 收入汇总
     */
    const val INCOMESTATS_SUMMARY = TASK_MODULE_8 + "summary"


    /**
     * 我的评价->头部评分
     */
    const val MY_COMMENT_HEADER = TASK_MODULE_9 + "header"


    /**
     * 我的评价->评价列表
     */
    const val MY_COMMENT_LIST = TASK_MODULE_9 + "list"

    /**
     * 任务信息列表
     */
    const val TASK_INFO_LIST = TASK_MODULE_10 + "list"

    /**
     * 任务信息详情
     */
    const val TASK_INFO_DETAIL = TASK_MODULE_10 + "info"

    /**
     * 联系记录
     */
    const val CONTACT_RECORD = TASK_MODULE_10 + "contactRecord"

    /**
     * 分享记录
     */
    const val SHARE_RECORD = TASK_MODULE_10 + "shareRecord"


    /**
     * 查询我的线路列表
     */
    const val ROUTES_LIST = TASK_MODULE_11 + "list"


    /**
     * 删除我的线路
     */
    const val ROUTES_DELETE = TASK_MODULE_11 + "delete"


    /**
     * 修改我的线路
     */
    const val ROUTES_EDIT = TASK_MODULE_11 + "update"


    /**
     * 新建线路
     */
    const val ROUTES_SAVE = TASK_MODULE_11 + "save"


    /**
     * 获取新建页面
     */
    const val ROUTES_FORM = TASK_MODULE_11 + "form"


    /**
     * 跳转编辑
     */
    const val ROUTES_TO_EDIT = TASK_MODULE_11 + "toEdit"


    /**
     * 按上级查询地区列表
     */
    const val GET_NATION_LIST_BY_PARENT: String = COMMON_MODULE_1 + "getNationListByParent"

    /**
     * 上传图片
     */
    const val UPLOAD_IMAGE: String = COMMON_MODULE_1 + "upload/image"

    /**
     * 车辆类型
     */
    const val VEHICLE_TYPE: String = COMMON_MODULE_1 + "vehicleType"

    /**
     * 结果地址
     */
    const val RESULT_URL: String = COMMON_MODULE_1 + "resultUrl"

    /**
     * 获取配置
     */
    const val GET_CONFIG: String = COMMON_MODULE_1 + "getConfig"


    /**
     * my接单-取消竞价
     */
    const val MYTASK_CANCEL_QUOTE: String = MYTASK_MODULE_2 + "cancelQuote"

    /**
     * my接单-获取我的接单详情
     */
    const val MYTASK_INFO: String = MYTASK_MODULE_2 + "info"

    /**
     * my接单-获取我的接单列表
     */
    const val MYTASK_LIST: String = MYTASK_MODULE_2 + "list"

    /**
     * my接单-任务取消
     */
    const val MYTASK_TASK_CANCEL: String = MYTASK_MODULE_2 + "taskCancel"

    /**
     * my接单-任务确认
     */
    const val MYTASK_TASK_CONFIRM: String = MYTASK_MODULE_2 + "taskConfirm"

    /**
     * my接单-修改价格
     */
    const val MYTASK_UPDA_TEQUOTE: String = MYTASK_MODULE_2 + "updateQuote"


    /**
     * task-获取任务详情
     */
    const val TASK_INFO: String = TASK_MODULE_3 + "info"

    /**
     * task-获取任务列表
     */
    const val TASK_LIST: String = TASK_MODULE_3 + "list"

    /**
     * task-注册新任务
     */
    const val TASK_TASK_REGISTER = TASK_MODULE_3 + "taskRegister"
}
