/*
 * Holds the backend's HTTPS endpoint addresses as public static final String constants, one per
 * server action, with no methods or mutable state. Each value is written out in full with the same
 * host and /api/ prefix and then a path segment such as user, notice, course, question, fav, qal,
 * col_common, data_mock or data_course_learn, so moving to another host means editing each line,
 * since no shared base string exists. Because each constant is initialised from a literal, Java
 * inlines its text into every class that reads it, so an edited value only takes effect in callers
 * after they are recompiled.
 */
package com.lx.lanxiang_android.athtools.httptools.appurl;

/**
 * The class keeps Java's implicit public constructor, so it can be instantiated, but an instance
 * holds nothing; every member is static and is read as UrlPaths.NAME.
 */
public class UrlPaths {
    /**
     * The login and bind addresses share the user segment and differ only in their last part,
     * loginByWxunionid versus bindWxunionid, so a typo in either suffix silently targets the other
     * action's neighbour.
     */
    public static final String WXLOGIN = "https://mapi.edu.example/api/user/loginByWxunionid";  //微信授权登录
    public static final String BINDWX = "https://mapi.edu.example/api/user/bindWxunionid";  //微信授权绑定
    /**
     * Paired with SENDUPDATEMOBILECODE further down, which points at sendUpdateMobileCode under
     * the same user segment; the code sender and the update action are separate constants.
     */
    public static final String UPDATEMOBILE = "https://mapi.edu.example/api/user/updateMobile";  //更新手机号
    /**
     * This and the notice constants below share the notice segment, but CLEARUSERLEARNDATA sits
     * among them while pointing at data_course_learn, so grouping by position here does not match
     * grouping by path.
     */
    public static final String GETNOTICECOUNT = "https://mapi.edu.example/api/notice/getNoticeCount";  //获取通知数量
    public static final String GETNOTICELIST = "https://mapi.edu.example/api/notice/getNoticeList";  //获取通知列表
    public static final String GETNOTICEINFO = "https://mapi.edu.example/api/notice/getNoticeInfo";  //获取通知详情
    public static final String CLEARUSERLEARNDATA = "https://mapi.edu.example/api/data_course_learn/clearUserLearnData";  //清除用户学习数据
    public static final String SYNCNOTICE = "https://mapi.edu.example/api/notice/syncNotice";  //同步通知提醒
    /**
     * Three read-marking addresses exist side by side: setNoticeRead, setMockNoticeRead and
     * setModuleNoticeRead; they are distinct paths, not aliases of one another.
     */
    public static final String SETNOTICEREAD = "https://mapi.edu.example/api/notice/setNoticeRead";  //设置通知已读
    public static final String SETMOCKNOTICEREAD = "https://mapi.edu.example/api/notice/setMockNoticeRead";  //设置模考通知已读
    public static final String SETMODULENOTICEREAD = "https://mapi.edu.example/api/notice/setModuleNoticeRead";  //设置模块通知已读
    /**
     * Password login uses loginByMobile and code login uses loginByMobileCode; the code itself
     * comes from a separate sender, sendRegCode here or sendMobLogin via SEND_PHONE_LOGIN further
     * down, which are different paths.
     */
    public static final String PASS_LOGIN = "https://mapi.edu.example/api/user/loginByMobile";  //手机号密码登录
    public static final String VERIFICATION_LOGIN = "https://mapi.edu.example/api/user/loginByMobileCode";  //手机验证码登录
    public static final String SEND_VERIFICATION = "https://mapi.edu.example/api/user/sendRegCode";  //发送注册验证码
    /**
     * SEND_FINDPASS requests a code at sendFindsec and MODIFY_PASS submits the new password at
     * changePassByCode, forming a two-call sequence kept as two constants.
     */
    public static final String SEND_FINDPASS = "https://mapi.edu.example/api/user/sendFindsec";  //获取手机验证码忘记密码
    public static final String MODIFY_PASS = "https://mapi.edu.example/api/user/changePassByCode";  //修改密码
    public static final String CHECHPASSWORD = "https://mapi.edu.example/api/user/checkpassword";  //检验密码是否正确
    /**
     * The QR flow is split into scanLoginQRCode and sureQRCodeLogin, two separate user-segment
     * addresses.
     */
    public static final String SCANLOGINQRCODE = "https://mapi.edu.example/api/user/scanLoginQRCode";  //扫描登录二维码
    public static final String SUREQRCODELOGIN = "https://mapi.edu.example/api/user/sureQRCodeLogin";  //确认二维码登录
    /**
     * Only two promote addresses appear here; the other promote paths, getMyGroup, getGroupInfo
     * and getGroupsSealing, are declared further down, so the segment is split across the file.
     */
    public static final String CHANGEGROUP = "https://mapi.edu.example/api/promote/changeGroup";  //更换所属团
    public static final String GENERATEGROUP = "https://mapi.edu.example/api/promote/generateGroup";  //我要开团
    /**
     * Question-segment deletes and practice generation; the error-practice pair
     * generateErrorPractice/saveErrorPractice mirrors the plain pair generatePractice/savePractice
     * declared a few lines below.
     */
    public static final String DELETEPAPERRECORDS = "https://mapi.edu.example/api/question/deletePaperRecords";  //删除试卷记录
    public static final String DELETEPRACTICERECORDS = "https://mapi.edu.example/api/question/deletePracticeRecords";  //删除练习记录
    public static final String GENERATEERROTPRACTICE = "https://mapi.edu.example/api/question/generateErrorPractice";  //生成错题练习
    public static final String SAVEERRORPRACTICE = "https://mapi.edu.example/api/question/saveErrorPractice";  //保存错题练习
    /**
     * Although it concerns error questions, this address lives under the fav segment, as do the
     * later error-question root, sub-root and removeError paths.
     */
    public static final String GETERRORQUESTIONSLIST = "https://mapi.edu.example/api/fav/getErrorQuestionsList";  //获取错题列表
    /**
     * Distinct from REMOVEFAVCOURSE further down, which targets removeFavCourse; this one targets
     * removeFavCourseByFavIds.
     */
    public static final String REMOVEFAVCOURSEBYFAVIDS = "https://mapi.edu.example/api/fav/removeFavCourseByFavIds";  //根据收藏id删除收藏课程
    public static final String SAVEPAPER = "https://mapi.edu.example/api/question/savePaper";  //保存试卷
    public static final String GENERATEPRACTICE = "https://mapi.edu.example/api/question/generatePractice";  //生成练习
    public static final String SAVEPRACTICE = "https://mapi.edu.example/api/question/savePractice";  //保存练习
    public static final String GETMYGROUP = "https://mapi.edu.example/api/promote/getMyGroup";  //我的团队
    public static final String GETGROUPINFO = "https://mapi.edu.example/api/promote/getGroupInfo";  //获取拼团信息
    public static final String GETGROUPSSEALING = "https://mapi.edu.example/api/promote/getGroupsSealing";  //获取封团信息
    /**
     * The vip constants share the vip segment; CHECKVIPATTRCONF points at checkAttrConf, whose
     * path has no Vip prefix despite the constant name.
     */
    public static final String GETMYVIPLIST = "https://mapi.edu.example/api/vip/getMyVipList";  //获取我的VIP列表
    public static final String CHECKVIPATTRCONF = "https://mapi.edu.example/api/vip/checkAttrConf";  //检查VIP属性配置
    public static final String GETVIPATTRCOURSEINFO = "https://mapi.edu.example/api/vip/getVipAttrCourseInfo";  //获取VIP属性课程信息
    public static final String GETVIPPRICELIST = "https://mapi.edu.example/api/vip/getVipPriceList";  //获取VIP价格列表
    public static final String GETVIPCOURSELIST = "https://mapi.edu.example/api/vip/getVipCourseList";  //获取VIP课程列表
    public static final String GETVIPCOURSEINFO = "https://mapi.edu.example/api/vip/getVipCourseInfo";  //获取VIP课程信息
    public static final String GETVIPSUBMODULELIST = "https://mapi.edu.example/api/vip/getVipSubModuleList";  //获取VIP子模块列表
    /**
     * The value is getUserSettingDict, while MODIFY_USER points at updateUserSetting and
     * UPDATE_USER at the bare update path; three separate user-segment addresses.
     */
    public static final String USER_TYPE = "https://mapi.edu.example/api/user/getUserSettingDict";  //获取用户设置字典
    public static final String UPDATE_USER = "https://mapi.edu.example/api/user/update";  //更新用户信息
    public static final String FEEDBACK = "https://mapi.edu.example/api/user/feedback";  //反馈
    /**
     * The value ends in aliOssAuth under the user segment.
     */
    public static final String OBTAIN_ALITOKEN = "https://mapi.edu.example/api/user/aliOssAuth";  //获取阿里云OSS授权
    public static final String MODIFY_USER = "https://mapi.edu.example/api/user/updateUserSetting";  //修改个人信息
    /**
     * Address handling spans MODIFY_ADDRESS, ADD_ADDRESS, MODIFY_ADDRESSS_SORT1
     * (updateAddressOrders), MODIFY_ADDRESSS_SORT2 (getUserAddresses) and DELET_ADDRESS, all under
     * the user segment though the last one is declared after the discount lines.
     */
    public static final String MODIFY_ADDRESS = "https://mapi.edu.example/api/user/updateAddress";  //修改地址
    public static final String ADD_ADDRESS = "https://mapi.edu.example/api/user/addAddress";  //提交要添加的地址
    public static final String MODIFY_ADDRESSS_SORT1 = "https://mapi.edu.example/api/user/updateAddressOrders";  //对地址进行排序设置
    public static final String MODIFY_ADDRESSS_SORT2 = "https://mapi.edu.example/api/user/getUserAddresses";  //获取用户收货地址表
    /**
     * The four discount addresses share the discount segment; path text such as
     * getUserCoureseDiscounts is sent exactly as written, so altering its spelling changes which
     * path is requested.
     */
    public static final String GETUSERCOURSEDISCOUNTS = "https://mapi.edu.example/api/discount/getUserCoureseDiscounts";//获取用户课程抵用券
    public static final String GETUSERVALISSISCOUNTS = "https://mapi.edu.example/api/discount/getUserValidDiscounts";//获取用户可用抵用券
    public static final String GETUSERINVALIDISCOUNTS = "https://mapi.edu.example/api/discount/getUserInvalidDiscounts";//获取用户失效抵用券
    public static final String GETINVITECODEINFO = "https://mapi.edu.example/api/discount/getInviteCodeInfo";//获取邀请码信息
    public static final String DELET_ADDRESS = "https://mapi.edu.example/api/user/deleteAddress";  //删除地址
    /**
     * Calendar data comes from two paths, courseMonthlyCalendar and courseDailyCalendar, declared
     * next to the course list.
     */
    public static final String CURRICULUM_SCHEDULE = "https://mapi.edu.example/api/course/getCourseList";//获取课表
    public static final String OBTAIN_COURSEMONTH = "https://mapi.edu.example/api/course/courseMonthlyCalendar";//获取课程月份
    public static final String OBTAIN_COURSEDAILY = "https://mapi.edu.example/api/course/courseDailyCalendar";//获取课程日期
    public static final String OBTAIN_TEACHERCOURSE = "https://mapi.edu.example/api/course/getTeacherCourses";  //获取老师课程
    public static final String OBTAIN_TEACHERCOURSE_COMMENT = "https://mapi.edu.example/api/course/getTeacherCourseComments";  //获取老师课程评论
    /**
     * This string is identical to ADD_COMMENT further down; Java interns equal literals, so the
     * two constants refer to the same String object, but editing one declaration does not change
     * the other.
     */
    public static final String OBTAIN_USERCOURSE_COMMENT = "https://mapi.edu.example/api/course/addComment";  //添加课程评论
    /**
     * Tag handling uses addUserCourseTag, delUserCourseTag, getUserAllCourseTags and, a few lines
     * below, getUserCoursesByTag, all under the course segment.
     */
    public static final String ADD_COURSETAG = "https://mapi.edu.example/api/course/addUserCourseTag";//添加标签
    public static final String DELET_COURSETAG = "https://mapi.edu.example/api/course/delUserCourseTag";  //删除课程标签
    public static final String OBTAIN_COURSETAGS = "https://mapi.edu.example/api/course/getUserAllCourseTags";  //获取用户全部课程标签
    /**
     * Course-list variants are separate paths: getMyCourseListV2 here, getMyCourseList further
     * down, plus root and sub lists for a two-level view.
     */
    public static final String GETMYCOURSELISTV2 = "https://mapi.edu.example/api/course/getMyCourseListV2";  //我的课程v2
    public static final String GETMYTODAYCOURSELIST = "https://mapi.edu.example/api/course/getMyTodayCourseList";  //我今天的课程列表
    public static final String OBTAIN_COURSEBYTAG = "https://mapi.edu.example/api/course/getUserCoursesByTag";//按标签获取用户课程
    /**
     * The outline is fetched in two levels, getRootOutline then getSubOutline via OBTAIN_CHAPTE,
     * both under the outline segment, with getCourse declared between them.
     */
    public static final String OBTAIN_LINE = "https://mapi.edu.example/api/outline/getRootOutline";      //大纲根目录
    public static final String OBTAIN_COURSE = "https://mapi.edu.example/api/course/getCourse";
    public static final String OBTAIN_CHAPTE = "https://mapi.edu.example/api/outline/getSubOutline";  //大纲子目录
    public static final String OBTAIN_MYCOURSEROOTLIST = "https://mapi.edu.example/api/course/getMyCourseRootList";  //我的课程根列表
    public static final String OBTAIN_MYCOURSESUBLIST = "https://mapi.edu.example/api/course/getMyCourseSubList";  //我的课程子课程列表
    /**
     * Same sub-list action with a DownLoad suffix in the path, kept as its own constant rather
     * than a parameter on the plain sub-list address.
     */
    public static final String OBTAIN_MYCOURSESUBLISTFORDOWNLOAD = "https://mapi.edu.example/api/course/getMyCourseSubListDownLoad";  //我的课程子课程列表（下载用）
    /**
     * Not to be confused with ADDCOMMENT further down, which differs only by the underscore in its
     * name yet points at the qal segment instead of course.
     */
    public static final String ADD_COMMENT = "https://mapi.edu.example/api/course/addComment";  //添加课程评论
    public static final String UPDATE_COMMENT = "https://mapi.edu.example/api/course/updateComment";  //修改课程评论
    public static final String GETSTUDENTDAYS = "https://mapi.edu.example/api/data_course_learn/getStudyDays";//获取当前学习天数
    /**
     * Playback progress is reported through several paths: updateUserPlay and updateUserPlayRatio
     * under course, and uploadPlayTime under data_course_learn; getCoursePlayPosition reads it
     * back.
     */
    public static final String UPDATE_USERPLAY = "https://mapi.edu.example/api/course/updateUserPlay";  //更新用户播放记录
    public static final String UPDATEUSERPLAYRATIO = "https://mapi.edu.example/api/course/updateUserPlayRatio";  //更新进度
    public static final String GETPARENTCOURSEBYCOURSEDID = "https://mapi.edu.example/api/course/getParentCoursesByCourseIds";  //根据课程id获取父课程
    public static final String GETTEACHERCOMMENTLIST = "https://mapi.edu.example/api/course/getTeacherCommentList";  //获取老师评论列表
    /**
     * Despite its name, the value is the generic pay/placeOrder path.
     */
    public static final String ALIPAY = "https://mapi.edu.example/api/pay/placeOrder";  //下单
    /**
     * Points at checkToken under the user segment; GETPRELOAD beside it points at getPreload.
     */
    public static final String JIANCHA_TOKEN = "https://mapi.edu.example/api/user/checkToken";  //检查token
    public static final String GETPRELOAD = "https://mapi.edu.example/api/user/getPreload";  //获取预加载数据
    public static final String ADCHECK = "https://mapi.edu.example/api/ad/adCheck";  //广告检查
    /**
     * The drill segment covers getOutlineList, addDrillFav, reportDrillComplete,
     * reportKpointResult and getKpointIdsUserdid, declared in two groups separated by
     * course-segment lines.
     */
    public static final String GETOUTLINELIST = "https://mapi.edu.example/api/drill/getOutlineList";  //获取练习大纲列表
    public static final String ADDDRILLFAV = "https://mapi.edu.example/api/drill/addDrillFav";  //创建练习收藏
    /**
     * Expired-course deletion and course recovery are separate course-segment actions; DELMYCOURSE
     * further down targets delMyCourse, a third distinct path.
     */
    public static final String DELEMYEXPIREDCOURSE = "https://mapi.edu.example/api/course/delMyExpiredCourse";  //删除用户过期的课程
    public static final String RECOVERTMYCOURSE = "https://mapi.edu.example/api/course/recoveryMyCourse ";  //恢复用户删除的课程
    public static final String GETMYCOURSEINFO = "https://mapi.edu.example/api/course/getMyCourseInfo";  //获取我的课程信息
    public static final String REPORTDRILLCOMPLETE = "https://mapi.edu.example/api/drill/reportDrillComplete";  //完成练习上报
    public static final String REPORTKPOINTRESULT = "https://mapi.edu.example/api/drill/reportKpointResult";  //上报知识点答题结果
    public static final String GETKPOINTIDUSERDID = "https://mapi.edu.example/api/drill/getKpointIdsUserdid";  //获取用户已做的知识点id
    /**
     * Search uses searchCourse, and the hot keyword list comes from getCourseHotSearchKeywords;
     * both are course-segment addresses.
     */
    public static final String SEARCHCOURSE = "https://mapi.edu.example/api/course/searchCourse";  //搜索课程
    public static final String GETCOURSEHOTSEARCHKEYWORD = "https://mapi.edu.example/api/course/getCourseHotSearchKeywords";  //获取热搜词
    public static final String GETMYCOURSELIST = "https://mapi.edu.example/api/course/getMyCourseList";  //获取我的课程列表
    /**
     * Following and pinning each come as an on/off pair of distinct paths: followMyCourse with
     * cancelFollowMyCourse, and topMyCourse with cancelTopMyCourse.
     */
    public static final String FOLLOWMYCOURSE = "https://mapi.edu.example/api/course/followMyCourse";  //关注课程
    public static final String CANCLEFOLLOWMYCOURSE = "https://mapi.edu.example/api/course/cancelFollowMyCourse";  //取消对课程的关注
    public static final String TOPMYCOurse = "https://mapi.edu.example/api/course/topMyCourse";  //将课程进行置顶
    public static final String CANCLETOPMYCOurse = "https://mapi.edu.example/api/course/cancelTopMyCourse";  //将课程取消置顶
    public static final String GETCOURSEPLAYDATA = "https://mapi.edu.example/api/course/getCoursePlayData";  //获取课程播放数据
    public static final String SETCOURSEPLAYREMIND = "https://mapi.edu.example/api/course/setCoursePlayRemind";  //设置课程提醒
    public static final String SENDUPDATEMOBILECODE = "https://mapi.edu.example/api/user/sendUpdateMobileCode";  //发送更换手机号验证码
    public static final String REGISTER = "https://mapi.edu.example/api/user/register";  //注册
    /**
     * This sender, sendMobLogin, is a different path from sendRegCode used by SEND_VERIFICATION.
     */
    public static final String SEND_PHONE_LOGIN = "https://mapi.edu.example/api/user/sendMobLogin";  //发送手机验证码登录
    public static final String GETAREAID = "https://mapi.edu.example/api/user/getSubAreaList";//获取地区列表信息
    /**
     * Account cancellation pairs sendCancelAccountMobileCode, which sends the code, with
     * cancelAccount.
     */
    public static final String CANCELACCOUNT = "https://mapi.edu.example/api/user/cancelAccount";  //注销账号
    public static final String CANCELACCOUNTCODE = "https://mapi.edu.example/api/user/sendCancelAccountMobileCode";  //发送注销账号验证码
    public static final String GETLITTLECOURSE = "https://mapi.edu.example/api/course/getLittleCourse";  //获取小课
    /**
     * Open-course data is spread over getOpenCourseTimeAxis, getOpenCourseColumnInfo and
     * getPastOpenCourseList, all in the course segment.
     */
    public static final String GETOPENCOURSETIMEAXIS = "https://mapi.edu.example/api/course/getOpenCourseTimeAxis";  //获取公开课时间轴
    public static final String GETOPENCOURSECOLUMNINFO = "https://mapi.edu.example/api/course/getOpenCourseColumnInfo";  //获取公开课栏目信息
    public static final String GETPASTOPENCOURSRLIST = "https://mapi.edu.example/api/course/getPastOpenCourseList";  //获取以前的公开课
    /**
     * Separate from GETENTERROOMAUTHINFOURL further down, which targets getEnterRoomAuthInfoUrl;
     * the two room-auth paths differ by the CC prefix and Url suffix.
     */
    public static final String GETCCENTERROOMAUTHINFO = "https://mapi.edu.example/api/course/getCCEnterRoomAuthInfo";  //获取CC直播间进入授权信息
    public static final String GETFREEFILELIST = "https://mapi.edu.example/api/course/getFreeFileList";  //获取免费文件列表
    public static final String GETMYLOGISTICS = "https://mapi.edu.example/api/course/getMyLogistics";  //查询我的物流
    /**
     * Paper listing goes from getPaperProvinceList to getPaperList to getPaperMetaAndRecords and
     * getQuestionInfo, all question-segment paths.
     */
    public static final String GETPAPERPROVINCELIST = "https://mapi.edu.example/api/question/getPaperProvinceList";    //查询地域
    public static final String GETPAPERLIST = "https://mapi.edu.example/api/question/getPaperList";  //查询试卷列表
    public static final String GETPAPERmETAaNDrECORDS = "https://mapi.edu.example/api/question/getPaperMetaAndRecords";  //获取试卷信息及记录
    public static final String GETQUESTIONINFO = "https://mapi.edu.example/api/question/getQuestionInfo";  //获取试题信息
    public static final String GETMOCKRECORDS = "https://mapi.edu.example/api/question/getMockRecords";  //获取模考记录
    public static final String GETPRACTICEMETA = "https://mapi.edu.example/api/question/getPracticeMeta";  //获取练习信息
    public static final String GETDELAYMARK = "https://mapi.edu.example/api/question/getDelayMark";  //获取延迟标记
    public static final String PAPERAPPOINT = "https://mapi.edu.example/api/question/paperAppoint";  //试卷预约
    /**
     * Holds exactly the same path as PAPERAPPOINT on the line above, so both constants send
     * requests to one address.
     */
    public static final String PAPERAPPOINT2 = "https://mapi.edu.example/api/question/paperAppoint";  //试卷预约
    public static final String GETPRACTICELIST = "https://mapi.edu.example/api/question/getPracticeList";  //获取练习列表
    public static final String GETCURMOCKS = "https://mapi.edu.example/api/question/getCurMocks";  //获取当前模考
    public static final String GETMOCKMETA = "https://mapi.edu.example/api/question/getMockMeta";  //获取模考信息
    /**
     * The class-data constants below alternate between the data_course_learn and data_mock
     * segments, so the segment must be checked per line rather than assumed from neighbours.
     */
    public static final String GETUSERCLASS = "https://mapi.edu.example/api/data_course_learn/getUserClass";  //获取我的班级
    public static final String GETLATELYMOCKSCORE = "https://mapi.edu.example/api/data_mock/getLatelyMockScore";  //获取最近模考成绩
    public static final String GETMYCLASSSTUDENTRANK = "https://mapi.edu.example/api/data_course_learn/getMyClassStudyRank";  //获取我的班级学习排名
    public static final String GETMYCLASSRANK = "https://mapi.edu.example/api/data_mock/getMyClassRank";  //获取我的班级模考排名
    public static final String GETCLASSMOCKDATA = "https://mapi.edu.example/api/data_mock/getClassMockData";  //获取班级模考相关数据
    public static final String GETWEEKPLANCONF = "https://mapi.edu.example/api/data_course_learn/getWeekPlanConf";  //获取周计划配置
    public static final String GETWEEKPLAN = "https://mapi.edu.example/api/data_course_learn/getWeekPlan";  //获取周计划
    public static final String SETWEEKPLAN = "https://mapi.edu.example/api/data_course_learn/setWeekPlan";  //设置周计划
    /**
     * getMockClassRank, getMyClassRank and getMockUserClassRank are three different data_mock
     * paths despite their similar constant names.
     */
    public static final String GETMOCKCLASSRANK = "https://mapi.edu.example/api/data_mock/getMockClassRank";  //获取模考班级排名
    public static final String GETMONTHREPORTLIST = "https://mapi.edu.example/api/data_course_learn/getMonthReportList";  //获取学习情况月报列表
    public static final String GETMONTHREPORTINFO = "https://mapi.edu.example/api/data_course_learn/getMonthReportInfo";  //获取学习情况月报详情
    public static final String GETWEEKREPORT = "https://mapi.edu.example/api/data_course_learn/getWeekReport";  //获取学习周报详情
    public static final String GETWEEKREPORTLIST = "https://mapi.edu.example/api/data_course_learn/getWeekReportList";  //获取学习周报列表
    public static final String GETUSERMEDAL = "https://mapi.edu.example/api/data_course_learn/getUserMedal";  //获取用户勋章
    public static final String GETMYMOCKDATA = "https://mapi.edu.example/api/data_mock/getMyMockData";  //获取我的模考数据
    public static final String GETUSERMOCKLIST = "https://mapi.edu.example/api/data_mock/getUserMockList";  //获取用户模考列表
    public static final String GETGLOBALSTUDENTDATA = "https://mapi.edu.example/api/data_course_learn/getGlobalStudyData";  //获取全局学习数据
    public static final String GETCOUTSESERVICES = "https://mapi.edu.example/api/course/getCourseServices";  //获取课程服务
    public static final String GETCOURSEPLAYPOSITION = "https://mapi.edu.example/api/course/getCoursePlayPosition";  //获取视频进度
    public static final String UPLOADPLAYTIME = "https://mapi.edu.example/api/data_course_learn/uploadPlayTime";  //上传播放时长
    /**
     * The constant says PORTION but the path says reportOLModuleStatus; GETOLPORTIONLIST likewise
     * points at getOLModulesList.
     */
    public static final String REPORTOLPORTIONSTATUS = "https://mapi.edu.example/api/col_common/reportOLModuleStatus";  //公开课部分模块上报状态
    public static final String DELMYCOURSE = "https://mapi.edu.example/api/course/delMyCourse";  //删除我的课程
    /**
     * Question favourites use addFavQuestion, removeFavQuestion, getFavQuestions and two root
     * paths, getFavQuestionsRoot and getFavQuestionsRootV2, which are separate addresses.
     */
    public static final String ADDFAVQUESTION = "https://mapi.edu.example/api/fav/addFavQuestion";  //收藏试题
    public static final String GETFAVQUESTIONS = "https://mapi.edu.example/api/fav/getFavQuestions";  //获取收藏的试题
    public static final String GETFAVQUESTIONSROOT = "https://mapi.edu.example/api/fav/getFavQuestionsRoot";  //获取收藏试题根目录
    public static final String REMOVEFAVQUESTION = "https://mapi.edu.example/api/fav/removeFavQuestion";  //取消收藏试题
    public static final String GETMOCKUSERCLASSRANK = "https://mapi.edu.example/api/data_mock/getMockUserClassRank";  //模考用户班级排名
    public static final String GETMOCKUSERRANK = "https://mapi.edu.example/api/data_mock/getMockUserRank";  //模考用户排名
    public static final String GETFAVCOURSE = "https://mapi.edu.example/api/fav/getFavCourses";  //查询收藏的课程列表
    public static final String GETFAVKPOINTROOT = "https://mapi.edu.example/api/fav/getFavKpointRoot";  //获取收藏知识点根目录
    public static final String REMOVEFAVKPOINT = "https://mapi.edu.example/api/fav/removeFavKpoint";  //取消收藏知识点
    public static final String GETFAVQUESTIONSROOTV2 = "https://mapi.edu.example/api/fav/getFavQuestionsRootV2";  //获取收藏试题根目录V2
    public static final String REMOVEFAVCOURSE = "https://mapi.edu.example/api/fav/removeFavCourse";  //删除收藏
    public static final String GETFAVKPOINTS = "https://mapi.edu.example/api/fav/getFavKpoints";  //获取收藏知识点列表
    /**
     * Answer-area favourites live under the qal segment, not fav: addFavQAL, removeFavQAL,
     * getFavQALList and getFavQALRoot.
     */
    public static final String ADDFAVQAL = "https://mapi.edu.example/api/qal/addFavQAL";  //创建答疑收藏
    public static final String REMOVEFAVQAL = "https://mapi.edu.example/api/qal/removeFavQAL";  //取消答疑收藏
    public static final String GETFAVQALLIST = "https://mapi.edu.example/api/qal/getFavQALList";  //获取答疑收藏列表
    public static final String GETFAVQALROOT = "https://mapi.edu.example/api/qal/getFavQALRoot";  //获取答疑收藏根目录
    public static final String GETFAVCOURSEROOT = "https://mapi.edu.example/api/fav/getFavCourseRoot";  //获取收藏课程根目录
    public static final String GETERRORQUESTIONSUBROOT = "https://mapi.edu.example/api/fav/getErrorQuestionsSubRoot";  //获取错题子目录
    /**
     * Praise is toggled with the addPraise and removePraise pair under qal.
     */
    public static final String ADDPRAISE = "https://mapi.edu.example/api/qal/addPraise";  //添加点赞
    public static final String REMOVEPRAISE = "https://mapi.edu.example/api/qal/removePraise";  //去除点赞
    public static final String ADDCOMMENT = "https://mapi.edu.example/api/qal/addComment";  //添加评论
    public static final String REMOVEERROR = "https://mapi.edu.example/api/fav/removeError";  //移除错题
    public static final String GETHOT = "https://mapi.edu.example/api/qal/getHot";  //获取热门
    public static final String GETQAOLROOTLIST = "https://mapi.edu.example/api/qal/getQaolRootList";  //获取答疑根列表
    public static final String GETQAOLISUBLIST = "https://mapi.edu.example/api/qal/getQaolSubList";  //获取答疑子列表
    /**
     * Favourite ids can be looked up three ways, by module, by question ids and by source ids,
     * each its own fav-segment path.
     */
    public static final String GETFAVIDSBYMODULE = "https://mapi.edu.example/api/fav/getFavidsByModule";  //按模块查询收藏ids
    public static final String GETFAVIDSBYIDS = "https://mapi.edu.example/api/fav/getFavidsByQuestionIds";  //根据试题id查询收藏ids
    public static final String GETFAVIDSBYSOURCEIDS = "https://mapi.edu.example/api/fav/getFavidsBySourceids";  //根据来源id查询收藏ids
    /**
     * Same Chinese description as GETKPOINTIDUSERDID, but this one is the col_common path
     * getOLKpointIdsUserdid, not the drill one.
     */
    public static final String GETOLKPOINTIDSUSERID = "https://mapi.edu.example/api/col_common/getOLKpointIdsUserdid";  //获取用户已做的知识点id
    public static final String REPORTOLKPOINTRESULT = "https://mapi.edu.example/api/col_common/reportOLKpointResult";  //公开课试卷试题上报
    public static final String GETOLFAVROOTLIST = "https://mapi.edu.example/api/col_common/getOLFavRootList";  //公开课收藏夹目录
    public static final String GETOLPORTIONLIST = "https://mapi.edu.example/api/col_common/getOLModulesList";  //公开课部分模块列表
    public static final String ADDOLFAV = "https://mapi.edu.example/api/col_common/addOLFav";  //添加公开课收藏
    public static final String REMOVEOLFAV = "https://mapi.edu.example/api/col_common/removeOLFav";  //公开课取消收藏
    public static final String GETOLFAVITEMS = "https://mapi.edu.example/api/col_common/getOLFavItems";  //查询公开课收藏项
    /**
     * Although named like the OL constants, this points at getOlItems under the qal segment, not
     * col_common.
     */
    public static final String GETOLITERMS = "https://mapi.edu.example/api/qal/getOlItems";  //热门精选动态法查
    public static final String GETTODAYUPDATE = "https://mapi.edu.example/api/qal/getTodayUpdate";  //获取今日更新
    public static final String GETITEMINFO = "https://mapi.edu.example/api/qal/getItemInfo";  //获取条目详情
    public static final String GETERRORQUESTIONSROOT = "https://mapi.edu.example/api/fav/getErrorQuestionsRoot";  //获取错题根目录
    public static final String GETABSENTMOCKS = "https://mapi.edu.example/api/data_mock/getAbsentMocks";  //获取缺考的模考
    /**
     * The value is getUmengTags under the user segment.
     */
    public static final String GETUMENGTAGS = "https://mapi.edu.example/api/user/getUmengTags";  //获取用户标签
    public static final String GETPAGEADLIST = "https://mapi.edu.example/api/ad/getPageAdList";  //获取广告
    public static final String GETARTICLELIST = "https://mapi.edu.example/api/article/getArticleList";  //获取文章
    public static final String GETARTICLEINFO = "https://mapi.edu.example/api/article/getArticleInfo";  //获取文章详情
    public static final String GETATTRFIELDDICT = "https://mapi.edu.example/api/article/getAttrFieldDict";  //获取文章属性字段字典
    public static final String ADDCOURSEFAV = "https://mapi.edu.example/api/course/addCourseFav";  //收藏课程
    public static final String GETKFWINDOWURL = "https://mapi.edu.example/api/kf/getKfWindowUrl";  //获取客服
    public static final String GETENTERROOMAUTHINFOURL = "https://mapi.edu.example/api/course/getEnterRoomAuthInfoUrl";  //获取进入直播间授权地址
    /**
     * Two agreement paths exist, agreeProtocol and agreeProtocolV2, while getUserProtocol reads
     * the agreement state.
     */
    public static final String AGREEPROTOCOL = "https://mapi.edu.example/api/pay/agreeProtocol";  //同意协议信息
    public static final String AGREEPROTOCOLV2 = "https://mapi.edu.example/api/pay/agreeProtocolV2";  //同意协议信息
    public static final String GETUSERPROTOCOL = "https://mapi.edu.example/api/pay/getUserProtocol";  //查询用户是否同意协议
    public static final String UPDATEORDERADDRESS = "https://mapi.edu.example/api/course/updateOrderAddress";  //更新用户的地址邮寄的信息


    /**
     * Further col_common reads: getOLUserDid, getOLRecursively and getOLTrialList.
     */
    public static final String GETOLUSERDID = "https://mapi.edu.example/api/col_common/getOLUserDid";  //我的题库列表
    public static final String GETOLRECURSIVELY = "https://mapi.edu.example/api/col_common/getOLRecursively";  //递归获取列表
    public static final String GETOLTRIAILIST = "https://mapi.edu.example/api/col_common/getOLTrialList";  //免费试听列表
    public static final String GETMYPAPERLIST = "https://mapi.edu.example/api/question/getMyPaperList";   //获取我的试卷列表
    /**
     * Play history is read with getUserPlayHistory and removed with delUserPlayHistory, a
     * course-segment pair.
     */
    public static final String GETUSERPLAYHISTORY = "https://mapi.edu.example/api/course/getUserPlayHistory";   //获取用户播放历史
    public static final String DELUSERPLAYHISTORY = "https://mapi.edu.example/api/course/delUserPlayHistory";   //删除用户播放历史
    //查询答疑区
    public static final String GETCOMMENTS = "https://mapi.edu.example/api/qal/getComments";   //获取评论
    /**
     * 获取App横幅
     */
    public static final String APPBANNER = "https://mapi.edu.example/api/outline/getAppBanner";
}
