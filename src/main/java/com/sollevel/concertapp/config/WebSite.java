/*
 * Central table of server addresses. IP_PORT is resolved once, when the class initializes, and
 * each Url_ field is built as IP_PORT followed by api/ and an endpoint path. The class holds no
 * logic beyond that string joining, and callers read these strings to address their requests. Java
 * initializes static fields in declaration order, so every URL captures whatever IP_PORT held at
 * that moment. The fields are mutable statics shared across the whole process. They are not final,
 * so they are not compile-time constants, and callers read the current value instead of an inlined
 * copy.
 */
package com.sollevel.concertapp.config;

/**
 * Static initialization runs on the first access to any WebSite field. The concertapp.server
 * property must therefore be set before that access. A property set later has no effect, because
 * IP_PORT and every Url_ field are already built by then.
 */
public class WebSite {
    /**
     * The system property concertapp.server points the app at another server (the stand-in in
     * stubs/server); without it the given address stays.
     */
    public static String IP_PORT = System.getProperty("concertapp.server", "https://service.example/");
    public static String Url_login = IP_PORT + "api/login";
    /**
     * Each value is fixed once, at class initialization. Assigning a new IP_PORT afterwards leaves
     * Url_register and the others pointing at the old base unless each one is reassigned too.
     */
    public static String Url_register = IP_PORT + "api/register";
    public static String Url_forgetPwd = IP_PORT + "api/forgetPwd";
    public static String Url_categoryList = IP_PORT + "api/categoryList";
    public static String Url_swiperList = IP_PORT + "api/swiperList";
    public static String Url_serviceList = IP_PORT + "api/serviceList";

    /**
     * None of these strings carries query parameters or a trailing slash. Any arguments have to be
     * supplied by the request built around them, not appended here.
     */
    public static String Url_myInfo = IP_PORT + "api/myInfo";
    public static String Url_showCaptcha = IP_PORT + "api/showCaptcha";
    public static String Url_sendMsg = IP_PORT + "api/sendMsg";
    public static String Url_textConfig = IP_PORT + "api/textConfig";

    /**
     * Public non-final fields let any class overwrite a single address, for example to retarget
     * one endpoint. The others and IP_PORT stay untouched when it does.
     */
    public static String Url_updateMemberInfo = IP_PORT + "api/updateMemberInfo";
    public static String Url_updateAvatar = IP_PORT + "api/updateAvatar";
    public static String Url_updateIdentifyInfo = IP_PORT + "api/updateIdentifyInfo";
    public static String Url_uploadIdentity = IP_PORT + "api/uploadIdentity";
    public static String Url_myBankCard = IP_PORT + "api/myBankCard";
    public static String Url_uploadPhoto = IP_PORT + "api/uploadPhoto";
    public static String Url_myPhotoName = IP_PORT + "api/myPhotoName";
    public static String Url_myCustomerList = IP_PORT + "api/myCustomerList";
    public static String Url_myCustomer = IP_PORT + "api/myCustomer";
    public static String Url_partnerLevel = IP_PORT + "api/partnerLevel";
    public static String Url_uploadMaterial = IP_PORT + "api/uploadMaterial";

    /**
     * Price-calculation paths here and in later groups, such as countPrice, countBrandPrice and
     * nationCountPrice, are separate fields from the matching apply paths. Changing one address
     * does not move the other.
     */
    public static String Url_helpType = IP_PORT + "api/helpType";
    public static String Url_patentCategory = IP_PORT + "api/patentCategory";
    public static String Url_countPrice = IP_PORT + "api/countPrice";
    public static String Url_applyPatent = IP_PORT + "api/applyPatent";
    public static String Url_nationPatentList = IP_PORT + "api/nationPatentList";
    public static String Url_serviceDetail = IP_PORT + "api/serviceDetail";
    public static String Url_patentServiceApply = IP_PORT + "api/patentServiceApply";
    //商标注册
    public static String Url_searchBrandPrice = IP_PORT + "api/searchBrandPrice";
    public static String Url_searchBrandApply = IP_PORT + "api/searchBrandApply";
    public static String Url_mealList = IP_PORT + "api/mealList";
    public static String Url_brandSoldNum = IP_PORT + "api/brandSoldNum";
    public static String Url_countBrandPrice = IP_PORT + "api/countBrandPrice";
    /**
     * Parent and child category lookups are two distinct paths. The two levels are told apart only
     * by which field is used, not by any shared prefix or parameter in these strings.
     */
    public static String Url_getParentCate = IP_PORT + "api/getParentCate";
    public static String Url_getChildCate = IP_PORT + "api/getChildCate";
    public static String Url_applyBrand = IP_PORT + "api/applyBrand";
    public static String Url_brandService = IP_PORT + "api/brandService";
    public static String Url_brandServiceDetail = IP_PORT + "api/brandServiceDetail";
    public static String Url_brandServiceApply = IP_PORT + "api/brandServiceApply";
    public static String Url_nationBrandList = IP_PORT + "api/nationBrandList";
    public static String Url_nationBrandDetail = IP_PORT + "api/nationBrandDetail";
    /**
     * The top and child area lookups follow the same split as the category pair above, with one
     * field per level.
     */
    public static String Url_getBrandTopArea = IP_PORT + "api/getBrandTopArea";
    public static String Url_getBrandChildArea = IP_PORT + "api/getBrandChildArea";
    public static String Url_imageType = IP_PORT + "api/imageType";
    public static String Url_countBrandNationPrice = IP_PORT + "api/countBrandNationPrice";
    public static String Url_nationBrandApply = IP_PORT + "api/nationBrandApply";

    //国际专利
    public static String Url_nationPatentDetail = IP_PORT + "api/nationPatentDetail";
    public static String Url_getPatentType = IP_PORT + "api/getPatentType";
    public static String Url_getNationTopArea = IP_PORT + "api/getNationTopArea";
    public static String Url_getNationChildArea = IP_PORT + "api/getNationChildArea";
    public static String Url_nationCountPrice = IP_PORT + "api/nationCountPrice";
    public static String Url_nationApply = IP_PORT + "api/nationApply";

    //软著
    public static String Url_softguide = IP_PORT + "api/softguide";
    public static String Url_softwareType = IP_PORT + "api/softwareType";
    public static String Url_getSoftCode = IP_PORT + "api/getSoftCode";
    public static String Url_getEcemCode = IP_PORT + "api/getEcemCode";
    public static String Url_openMethod = IP_PORT + "api/openMethod";
    public static String Url_getProvince = IP_PORT + "api/getProvince";
    public static String Url_getNation = IP_PORT + "api/getNation";
    /**
     * The path is sent exactly as written, including its mixed casing, as in getidentifyType here
     * and getChildAcadcate further down. Renaming the field leaves requests unchanged, but editing
     * its string changes the request target.
     */
    public static String Url_getidentifyType = IP_PORT + "api/getidentifyType";
    public static String Url_softguideDetail = IP_PORT + "api/softguideDetail";
    public static String Url_countOrdersoftApplyPrice = IP_PORT + "api/countOrdersoftApplyPrice";
    public static String Url_softwareApply = IP_PORT + "api/softwareApply";

    //作品著作权
    public static String Url_worksCate = IP_PORT + "api/worksCate";
    public static String Url_getAppearType = IP_PORT + "api/getAppearType";
    public static String Url_logoType = IP_PORT + "api/logoType";
    public static String Url_authorType = IP_PORT + "api/authorType";
    public static String Url_knowupType = IP_PORT + "api/knowupType";
    public static String Url_worksApply = IP_PORT + "api/worksApply";
    public static String Url_countOrderWorkApplyPrice = IP_PORT + "api/countOrderWorkApplyPrice";

    //dci
    public static String Url_dciApply = IP_PORT + "api/dciApply";

    //资讯
    public static String Url_latestHeadline = IP_PORT + "api/latestHeadline";
    public static String Url_linkList = IP_PORT + "api/linkList";

    //转让
    public static String Url_tradeList = IP_PORT + "api/tradeList";
    public static String Url_tradeType = IP_PORT + "api/tradeType";
    public static String Url_tradeDetail = IP_PORT + "api/tradeDetail";
    public static String Url_purchase = IP_PORT + "api/purchase";

    public static String Url_myTradeList = IP_PORT + "api/myTradeList";
    public static String Url_addMyPatent = IP_PORT + "api/addMyPatent";
    public static String Url_onSaleTrade = IP_PORT + "api/onSaleTrade";
    /**
     * Delete paths differ in form across groups, such as delTrade, delCustomer and deleteInvoice.
     * Each string has to match its server path as it stands rather than follow a shared naming
     * pattern.
     */
    public static String Url_delTrade = IP_PORT + "api/delTrade";

    //学术
    public static String Url_studyType = IP_PORT + "api/studyType";
    public static String Url_wordList = IP_PORT + "api/wordList";
    public static String Url_studyPay = IP_PORT + "api/studyPay";
    public static String Url_wordCate = IP_PORT + "api/wordCate";
    public static String Url_getTopAcadCate = IP_PORT + "api/getTopAcadCate";
    public static String Url_evaluate = IP_PORT + "api/evaluate";
    public static String Url_getChildAcadcate = IP_PORT + "api/getChildAcadcate";
    public static String Url_acadPublishType = IP_PORT + "api/acadPublishType";
    public static String Url_academicApply = IP_PORT + "api/academicApply";
    public static String Url_countOrderAcadPrice = IP_PORT + "api/countOrderAcadPrice";

    //商业秘密
    public static String Url_knowApply = IP_PORT + "api/knowApply";
    public static String Url_countOutsidePrice = IP_PORT + "api/countOutsidePrice";

    //技术研究
    public static String Url_getVideo = IP_PORT + "api/getVideo";
    public static String Url_authCate = IP_PORT + "api/authCate";
    public static String Url_studyApply = IP_PORT + "api/studyApply";
    public static String Url_countStudyPrice = IP_PORT + "api/countStudyPrice";
    public static String Url_wordChildCate = IP_PORT + "api/wordChildCate";
    public static String Url_wordDetail = IP_PORT + "api/wordDetail";
    public static String Url_lawCate = IP_PORT + "api/lawCate";
    public static String Url_lawList = IP_PORT + "api/lawList";
    public static String Url_lawDetail = IP_PORT + "api/lawDetail";
    public static String Url_videoDetail = IP_PORT + "api/videoDetail";

    //技术授权
    public static String Url_authApply = IP_PORT + "api/authApply";

    //知识产权视频
    public static String Url_videoList = IP_PORT + "api/videoList";
    public static String Url_toolList = IP_PORT + "api/toolList";
    public static String Url_toolDetail = IP_PORT + "api/toolDetail";

    //管理中心
    public static String Url_articleIndex = IP_PORT + "api/articleIndex";
    public static String Url_articleDetail = IP_PORT + "api/articleDetail";
    public static String Url_noticeList = IP_PORT + "api/noticeList";
    public static String Url_noticeDetail = IP_PORT + "api/noticeDetail";
    public static String Url_msgReceiptList = IP_PORT + "api/msgReceiptList";
    public static String Url_msgReceiptDetail = IP_PORT + "api/msgReceiptDetail";
    /**
     * The province, city and area lookups form a getCommon series. Url_getCommonTown, declared
     * further down, is the fourth member, even though it sits apart from these three.
     */
    public static String Url_getCommonProvince = IP_PORT + "api/getCommonProvince";
    public static String Url_getCommonCity = IP_PORT + "api/getCommonCity";
    public static String Url_getCommonArea = IP_PORT + "api/getCommonArea";
    public static String Url_profitDetail = IP_PORT + "api/profitDetail";
    public static String Url_profitShowTotal = IP_PORT + "api/profitShowTotal";
    public static String Url_partnerApply = IP_PORT + "api/partnerApply";
    public static String Url_agentApply = IP_PORT + "api/agentApply";
    public static String Url_getContactPeople = IP_PORT + "api/getContactPeople";
    public static String Url_memberInfo = IP_PORT + "api/memberInfo";
    public static String Url_runService = IP_PORT + "api/runService";
    public static String Url_showRecommend = IP_PORT + "api/showRecommend";

    public static String Url_headLineList = IP_PORT + "api/headLineList";
    //分享图与分享链接
    public static String Url_shareInfo = IP_PORT + "api/shareInfo";
    public static String Url_peopleStruct = IP_PORT + "api/peopleStruct";
    public static String Url_businessPartner = IP_PORT + "api/businessPartner";
    public static String Url_otherOrganAdd = IP_PORT + "api/otherOrganAdd";
    public static String Url_agentPersonAdd = IP_PORT + "api/agentPersonAdd";
    public static String Url_agentAdd = IP_PORT + "api/agentAdd";
    public static String Url_brandOrganAdd = IP_PORT + "api/brandOrganAdd";
    public static String Url_scientificOrganAdd = IP_PORT + "api/scientificOrganAdd";
    public static String Url_otherSome = IP_PORT + "api/otherSome";
    public static String Url_angleApply = IP_PORT + "api/angleApply";
    public static String Url_settingInfo = IP_PORT + "api/settingInfo";
    public static String Url_isAssociationUser = IP_PORT + "api/isAssociationUser";
    public static String Url_myAgentOrgan = IP_PORT + "api/myAgentOrgan";
    /**
     * This field completes the getCommon series started by Url_getCommonProvince and follows the
     * same IP_PORT plus api/ construction.
     */
    public static String Url_getCommonTown = IP_PORT + "api/getCommonTown";

    public static String Url_getMusic = IP_PORT + "api/getMusic";
    //报表
    public static String Url_angleTable = IP_PORT + "api/angleTable";//分润
    public static String Url_partnerDetailTable = IP_PORT + "api/partnerDetailTable";//合伙人接单详情
    public static String Url_partnerTable = IP_PORT + "api/partnerTable";//合伙人汇总
    public static String Url_threeLevelTable = IP_PORT + "api/threeLevelTable";//三级核心代理
    public static String Url_businessTable = IP_PORT + "api/businessTable";//产业赋能
    public static String Url_runServiceTable = IP_PORT + "api/runServiceTable";//线下运营服务


    public static String Url_myExperience = IP_PORT + "api/myExperience";//我的经验
    public static String Url_orderList = IP_PORT + "api/orderList";//订单列表
    public static String Url_orderDetail = IP_PORT + "api/orderDetail";//订单详情
    public static String Url_canExam = IP_PORT + "api/canExam";//今日是否答题
    public static String Url_getExamMoney = IP_PORT + "api/getExamMoney";//是否可以领取赏金
    public static String Url_isNeedMoney = IP_PORT + "api/isNeedMoney";//是否需要储备赏金
    public static String Url_examMoney = IP_PORT + "api/examMoney";//答题规则
    public static String Url_questionCreate = IP_PORT + "api/questionCreate";//开始抢答
    public static String Url_examine = IP_PORT + "api/examine";//提交答案
    /**
     * The path is the bare word send. A text search for that path matches far more than this
     * endpoint, so search for the field name Url_send instead.
     */
    public static String Url_send = IP_PORT + "api/send";//抢答
    public static String Url_memberExamInfo = IP_PORT + "api/memberExamInfo";//专家信息
    public static String Url_selfSwiperImage = IP_PORT + "api/selfSwiperImage";//自媒体轮播
    public static String Url_payType = IP_PORT + "api/payType";//支付类型
    public static String Url_getOrderInfo = IP_PORT + "api/getOrderInfo";//支付订单详情
    public static String Url_payCommon = IP_PORT + "api/payCommon";//支付订单
    public static String Url_delCustomer = IP_PORT + "api/delCustomer";//删除用户
    public static String Url_memberShareText = IP_PORT + "api/memberShareText";//分享文字
    public static String Url_apiMemberCode = IP_PORT + "api/apiMemberCode";//分享图

    //加校
    public static String Url_protectApply = IP_PORT + "api/protectApply";
    /**
     * The protect price and protect apply addresses are independent fields. Pointing one at
     * another server does not carry the other along.
     */
    public static String Url_protectPrice = IP_PORT + "api/protectPrice";//加校价格

    //外观
    public static String Url_apiAppearPrice = IP_PORT + "api/apiAppearPrice";
    public static String Url_appearApply = IP_PORT + "api/appearApply";

    //推算
    public static String Url_apiReckonPrice = IP_PORT + "api/apiReckonPrice";
    public static String Url_logoApply = IP_PORT + "api/logoApply";

    //知识付费轮播图
    public static String Url_knowupSwiper = IP_PORT + "api/knowupSwiper";
    //会员续费
    public static String Url_getYearMoney = IP_PORT + "api/getYearMoney";//获取续费金额
    /**
     * Like every field here, this is an absolute URL built from the shared base. It is not a path
     * relative to another endpoint such as Url_getYearMoney.
     */
    public static String Url_payYearMoney = IP_PORT + "api/payYearMoney";//续费金额

    //总佣金提现
    public static String Url_apiPayTotalMoney = IP_PORT + "api/apiPayTotalMoney";//提现
   //开票
    public static String Url_invoiceList = IP_PORT + "api/invoiceList";//开票
    /**
     * The add, update and delete invoice endpoints are three separate addresses alongside
     * Url_invoiceList, each built from IP_PORT in the same way.
     */
    public static String Url_addInvoice = IP_PORT + "api/addInvoice";//添加开票信息
    public static String Url_updateInvoice = IP_PORT + "api/updateInvoice";//修改开票信息
    public static String Url_deleteInvoice = IP_PORT + "api/deleteInvoice";//删除开票信息

    /**
     * These last fields are initialized from the same IP_PORT snapshot as the rest. A new endpoint
     * added here should follow the pattern of IP_PORT plus api/ plus its path, and it must be
     * declared below IP_PORT to compile.
     */
    public static String Url_withDrawApply = IP_PORT + "api/withDrawApply";//发起提现申请
    public static String Url_withDrawList = IP_PORT + "api/withDrawList";//提现情况

}
