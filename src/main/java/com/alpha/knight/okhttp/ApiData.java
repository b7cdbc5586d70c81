/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method describes one request:
 * almost all are POSTs to a path relative to the base URL, and one is a GET to a caller-supplied
 * URL. Request bodies are form-encoded from @Field values or from a @FieldMap, except for one
 * multipart upload. Each reply is decoded into a bean and delivered through an RxJava 1
 * Observable, so nothing is sent until someone subscribes. The interface holds no state and
 * enforces no call order; any sequencing, such as checking an order before creating it, is left to
 * the callers that build the parameters.
 */
package com.alpha.knight.okhttp;

import com.alpha.knight.bean.AddActivityMessage;
import com.alpha.knight.bean.AddressBean;
import com.alpha.knight.bean.AnnouncementApplyBean;
import com.alpha.knight.bean.AnnouncementBean;
import com.alpha.knight.bean.AssociationBean;
import com.alpha.knight.bean.AssociationInfoBean;
import com.alpha.knight.bean.AssociationInfoMineBean;
import com.alpha.knight.bean.AuthCodeBean;
import com.alpha.knight.bean.BankBean;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.BuyVipInfo;
import com.alpha.knight.bean.CheckAccessToken;
import com.alpha.knight.bean.CheckBindBean;
import com.alpha.knight.bean.CommentBean;
import com.alpha.knight.bean.CommentImageBean;
import com.alpha.knight.bean.ContributeInfo;
import com.alpha.knight.bean.CouponsBean;
import com.alpha.knight.bean.GetCityList;
import com.alpha.knight.bean.GetDuibaUrl;
import com.alpha.knight.bean.GetGradeDetails;
import com.alpha.knight.bean.GetKnightPhoto;
import com.alpha.knight.bean.GetLastUpdate;
import com.alpha.knight.bean.GetMailsBean;
import com.alpha.knight.bean.GetMarketInfo;
import com.alpha.knight.bean.GetMyInherit;
import com.alpha.knight.bean.GetMyIntegralLogs;
import com.alpha.knight.bean.GetPointRecordList;
import com.alpha.knight.bean.GetTasks;
import com.alpha.knight.bean.GradeBean;
import com.alpha.knight.bean.IncomeBean;
import com.alpha.knight.bean.IndexImageBean;
import com.alpha.knight.bean.IntegralBean;
import com.alpha.knight.bean.InviteInfo;
import com.alpha.knight.bean.KnightStyleBean;
import com.alpha.knight.bean.MainIndexBean;
import com.alpha.knight.bean.MainPageBean;
import com.alpha.knight.bean.MsgLsitBean;
import com.alpha.knight.bean.MsgNumBean;
import com.alpha.knight.bean.NewsDetail;
import com.alpha.knight.bean.NewsListBean;
import com.alpha.knight.bean.NewsType;
import com.alpha.knight.bean.PhoneBookBean;
import com.alpha.knight.bean.ScheduleTimesBean;
import com.alpha.knight.bean.SigninBean;
import com.alpha.knight.bean.SplashPicBean;
import com.alpha.knight.bean.SummerCampListBean;
import com.alpha.knight.bean.UPdateAPK;
import com.alpha.knight.bean.UploadAddressListBean;
import com.alpha.knight.bean.VipInfo;
import com.alpha.knight.bean.activity.ActivityDetailBean;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.bean.activity.ActivityThemeBean;
import com.alpha.knight.bean.activity.ExActivityBean;
import com.alpha.knight.bean.activity.GetOffActivity;
import com.alpha.knight.bean.activity.TravelListBean;
import com.alpha.knight.bean.course.CourseAppointBean;
import com.alpha.knight.bean.course.CourseChainList;
import com.alpha.knight.bean.course.CourseCoachBean;
import com.alpha.knight.bean.course.CourseDetailBean;
import com.alpha.knight.bean.course.CourseKkDateBean;
import com.alpha.knight.bean.course.CourseKkDetailBean;
import com.alpha.knight.bean.course.CourseKkListBean;
import com.alpha.knight.bean.course.CourseListBean;
import com.alpha.knight.bean.course.CourseMineBean;
import com.alpha.knight.bean.course.CourseRulesBean;
import com.alpha.knight.bean.crowdfunding.CrowdfoundingdetailBean;
import com.alpha.knight.bean.crowdfunding.CrowdfoundinglistBean;
import com.alpha.knight.bean.dynamic.DyamicCommentBean;
import com.alpha.knight.bean.dynamic.DynamicBean;
import com.alpha.knight.bean.dynamic.DynamicDetailBean;
import com.alpha.knight.bean.dynamic.DynamicFansBean;
import com.alpha.knight.bean.expotrade.ExpoDetailBean;
import com.alpha.knight.bean.expotrade.ExpoTradeDetailBean;
import com.alpha.knight.bean.expotrade.ExpoTypeBean;
import com.alpha.knight.bean.horse.GetAllMyHorses;
import com.alpha.knight.bean.horse.GetHorsePhoto;
import com.alpha.knight.bean.horse.GetMyHorseDetail;
import com.alpha.knight.bean.horse.HorseBean;
import com.alpha.knight.bean.horse.HorseBrandInfo;
import com.alpha.knight.bean.horse.HorseListBean;
import com.alpha.knight.bean.horse.HorseMatchListBean;
import com.alpha.knight.bean.horse.HorseMatchNewsListBean;
import com.alpha.knight.bean.horse.HorseRewardBean;
import com.alpha.knight.bean.pay_order.GetMyOrderById;
import com.alpha.knight.bean.pay_order.GetMyOrders;
import com.alpha.knight.bean.pay_order.GetOrderEduDetail;
import com.alpha.knight.bean.pay_order.GetPayInfo;
import com.alpha.knight.bean.pay_order.GetRefundInfo;
import com.alpha.knight.bean.pay_order.GetWxPayInfo;
import com.alpha.knight.bean.pay_order.OrderCheckBean;
import com.alpha.knight.bean.pay_order.SilverBean;
import com.alpha.knight.bean.project.ReserveHCBean;
import com.alpha.knight.bean.project.ReserveProjectBean;
import com.alpha.knight.bean.race.GetRaceBalanceLogs;
import com.alpha.knight.bean.race.GetRacePersonalInfo;
import com.alpha.knight.bean.race.RaceBean;
import com.alpha.knight.bean.race.RaceCrowdfundingPlanBean;
import com.alpha.knight.bean.race.RaceDetailBean;
import com.alpha.knight.bean.race.RaceListBean;
import com.alpha.knight.bean.race.RaceOutBean;
import com.alpha.knight.bean.race.RacePhotoBean;
import com.alpha.knight.bean.race.RideCardInfoBean;
import com.alpha.knight.bean.race.RideCardsOperateBean;
import com.alpha.knight.bean.rengou.FeedChargeBean;
import com.alpha.knight.bean.rengou.FeedVoteInfo;
import com.alpha.knight.bean.rengou.GetCrowdfundingDetail;
import com.alpha.knight.bean.rengou.GetCrowdfundingList;
import com.alpha.knight.bean.rengou.GetCrowdfundingOrderById;
import com.alpha.knight.bean.rengou.GetCrowdfundingOrders;
import com.alpha.knight.bean.rengou.GetHorseSchedule;
import com.alpha.knight.bean.rengou.GetSeatDetail;
import com.alpha.knight.bean.rengou.GetSeatList;
import com.alpha.knight.bean.trace.GetTraceComment;
import com.alpha.knight.bean.trace.GetTraceList;
import com.alpha.knight.bean.trace.GetTraceRankList;
import com.alpha.knight.bean.trace.GetTraceScore;
import com.alpha.knight.bean.trace.TraceCommit;
import com.alpha.knight.bean.trip.GetTripIndex;
import com.alpha.knight.bean.trip.TripBean;
import com.alpha.knight.bean.trip.TripEvaluateData;
import com.alpha.knight.bean.trip.TripEvaluateDetail;
import com.alpha.knight.bean.user.BalanceBean;
import com.alpha.knight.bean.user.CoachListBean;
import com.alpha.knight.bean.user.GetCoachInfoById;
import com.alpha.knight.bean.user.GetCoachScore;
import com.alpha.knight.bean.user.GetMyFriend;
import com.alpha.knight.bean.user.GetPersonalInfo;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.bean.user.MyAddressBean;
import com.alpha.knight.bean.user.PersonalPhotoBean;
import com.alpha.knight.bean.user.SimpleBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Contains only abstract request methods. Every method returns an rx.Observable that does nothing
 * until subscribed. With the standard RxJava call adapter, each subscription sends a fresh
 * request, and a non-2xx status or a failed decode arrives through onError rather than onNext.
 */
public interface ApiData {
    /**
     * The caller fills {url} with the whole relative path, so several login routes can share this
     * declaration as long as they reply in the LoginBean shape. A null url makes Retrofit throw
     * before any request is built. Each map entry becomes one form field, and Retrofit rejects a
     * null map, a null key or a null value with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<LoginBean> login(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    /**
     * Uses the same caller-chosen path scheme as login, but the subscriber sees only what BaseBean
     * declares, whatever else the reply carries.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseBean> register(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    /**
     * The path is fixed, and every parameter travels in the map. The keys the server reads are
     * therefore decided where the map is built, not here.
     */
    @FormUrlEncoded
    @POST("RaceInfo/NewGetRaceList")
    Observable<RaceListBean> getRaceList(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * A primitive int is form-encoded as decimal text, so id 42 goes out as id=42. There is no
     * null case, because the parameter cannot be null.
     */
    @FormUrlEncoded
    @POST("RaceInfo/GetRaceInfoMation")
    Observable<RaceBean> getRaceInfoDetail(@Field("id") int id);

    /**
     * Posts to the same path as getRaceInfoOut below. The two differ only in the bean the reply is
     * decoded into, so a caller chooses the view of the data by choosing the method.
     */
    @FormUrlEncoded
    @POST("NewRaceInfo/NewGetRaceInfo")
    Observable<RaceDetailBean> getRaceInfoCover(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Sends exactly the same request as getRaceInfoCover but decodes it into RaceOutBean. Editing
     * only one of the two paths would move one view onto a different endpoint.
     */
    @FormUrlEncoded
    @POST("NewRaceInfo/NewGetRaceInfo")
    Observable<RaceOutBean> getRaceInfoOut(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Lets any endpoint whose reply matches RacePhotoBean reuse this single declaration; the
     * caller passes that endpoint's path.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<RacePhotoBean> getPhotoList(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("{horselist}")
    Observable<HorseListBean> getHorseList(@Path("horselist") String url, @FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseBean> likeSome(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("{url}")
    Observable<CommentBean> getComments(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    /**
     * Decodes into AddActivityMessage rather than BaseBean, so the subscriber gets whatever that
     * bean adds on top of a plain status reply.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<AddActivityMessage> sendComment(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseBean> sendGift(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("{url}")
    Observable<GetMyOrders> getMyOrders(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("{url}")
    Observable<ActivityListBean> getActivitys(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("{url}")
    Observable<ExActivityBean> getExActivityDetail(@Path("url") String url, @Field("id") int id);

    @FormUrlEncoded
    @POST("{url}")
    Observable<GetPointRecordList> getPointRecordList(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("{chargeurl}")
    Observable<FeedChargeBean> getFeedChargeDetail(@Path("chargeurl") String url, @FieldMap Map<String, Object> stringObjectMap);

    /**
     * The method has the same name as its return type. Java allows this because methods and types
     * live in separate namespaces.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<GetHorseSchedule> GetHorseSchedule(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);


    @Multipart
    @POST("{url}")
    Observable<BaseBean> uploadSome(@Path("url") String url, @Part List<MultipartBody.Part> parts);

    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * The coordinate string is form-encoded as given. If it is null, Retrofit leaves the field out
     * entirely instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("RaceInfo/GetImagedRaceList")
    Observable<IndexImageBean> getImagedRaceList(@Field("coordinate") String coordinate);

    /**
     * This endpoint and getKnightPhoto below, though different, both decode into GetKnightPhoto. A
     * screen can therefore switch between the two sources without changing how it parses the
     * reply.
     */
    @FormUrlEncoded
    @POST("ActivityInfo/GetActivityPhoto")
    Observable<GetKnightPhoto> getActivityPhoto(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceInfo/GetKnightPhoto")
    Observable<GetKnightPhoto> getKnightPhoto(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * A fixed-path counterpart of login that yields the same LoginBean, so code handling login
     * results can accept either source.
     */
    @FormUrlEncoded
    @POST("Login/loginById")
    Observable<LoginBean> specialLogin(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("OrderInfo/GetRefundInfo")
    Observable<GetRefundInfo> getRefundInfo(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Circle/GetUserInfo")
    Observable<GetPersonalInfo> getFriendDetail(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * A null code is dropped from the body, so the request goes out with an empty form rather than
     * failing on the device.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/CodeExchange")
    Observable<BaseBean> codeExchange(@Field("code") String code);

    /**
     * The wire key is raceid even though the Java parameter is called id; only the annotation
     * value reaches the request.
     */
    @FormUrlEncoded
    @POST("RaceInfo/GetRaceAnnouncement")
    Observable<AnnouncementBean> getRaceAnnouncement(@Field("raceid") int id);

    @FormUrlEncoded
    @POST("RaceInfo/NewGetCoachInfoById")
    Observable<GetCoachInfoById> getCoachDetail(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceInfo/RewardHorse")
    Observable<BaseBean> rewardHorse(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceInfo/NewGetRewardHorsesTops")
    Observable<HorseRewardBean> getRewardData(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * The crowdfunding group below is reached under two path prefixes, RaceCrowdfunding and
     * Crowdfunding. Each method's path, not its name, decides which one it calls.
     */
    @FormUrlEncoded
    @POST("RaceCrowdfunding/GetRaceAccountInfo")
    Observable<BankBean> getCrowdfundingBankInfo(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceCrowdfunding/GetMyCrowdfundingList")
    Observable<GetCrowdfundingOrders> getMyCrowdfundingList(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceCrowdfunding/DeleteReceiveAddress")
    Observable<BaseBean> deleteReceiveAddress(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Sends the single key crowdfundingid. getCrowdfundingList below sends raceid instead, so a
     * list and a detail lookup need different identifiers.
     */
    @FormUrlEncoded
    @POST("Crowdfunding/GetCrowdfundingDetail")
    Observable<GetCrowdfundingDetail> getCrowdfundingDetail(@Field("crowdfundingid") int crowdfundingid);

    @FormUrlEncoded
    @POST("Crowdfunding/GetCrowdfundingList")
    Observable<GetCrowdfundingList> getCrowdfundingList(@Field("raceid") int raceid);

    @FormUrlEncoded
    @POST("RaceCrowdfunding/GetMyCrowdfundingDetails")
    Observable<GetCrowdfundingOrderById> getMyCrowdfundingOrderDetails(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceCrowdfunding/GetRaceCrowdfundingPlan")
    Observable<RaceCrowdfundingPlanBean> getRaceCrowdfundingPlan(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceCrowdfunding/GetRaceCrowdfundingList")
    Observable<CrowdfoundinglistBean> getRaceCrowdfundingList(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceCrowdfunding/GetRaceCrowdfundingDetails")
    Observable<CrowdfoundingdetailBean> getRaceCrowdfundingDetail(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/GetMyIntegralLogs")
    Observable<GetMyIntegralLogs> getMyIntegralLogs(@FieldMap Map<String, Object> stringObjectMap);

    @POST("NewRaceInfo/GetMyIntegralLog")
    Observable<IntegralBean> GetMyIntegralLog();

    @FormUrlEncoded
    @POST("RaceCrowdfunding/ConfirmPayment")
    Observable<BaseBean> confirmPayment(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Both address-writing methods, this one and updateWXOrAddressByCrowdfundOrderId, decode into
     * AddressBean. A caller can handle either reply with the same code.
     */
    @FormUrlEncoded
    @POST("RaceCrowdfunding/AddOrUpdateReceiveAddress")
    Observable<AddressBean> addOrUpdateReceiveAddress(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceCrowdfunding/UpdateWXOrAddressByCrowdfundOrderId")
    Observable<AddressBean> updateWXOrAddressByCrowdfundOrderId(@FieldMap Map<String, Object> stringObjectMap);

    @POST("RaceCrowdfunding/GetUserRecAddress")
    Observable<MyAddressBean> getUserRecAddress();

    /**
     * Posts to the same path, and decodes into the same OrderCheckBean, as checkBeforeCreateOrder
     * further down. Changing the path in only one of them would make the two checks diverge.
     */
    @FormUrlEncoded
    @POST("OrderInfo/CheckBeforeCreateOrder")
    Observable<OrderCheckBean> checkOrder(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("OrderInfo/GetOrderDetail")
    Observable<GetMyOrderById> getMyOrderById(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Trade/GetTradeDetailsById")
    Observable<ExpoTradeDetailBean> getTradeDetailsById(@Field("tradeId") int tradeid);

    @FormUrlEncoded
    @POST("Trade/DelTradeById")
    Observable<BaseBean> delTradeById(@Field("tradeId") int tradeid);

    @FormUrlEncoded
    @POST("Trade/DelTradeComment")
    Observable<BaseBean> delTradeComment(@Field("commentId") int commentId);

    @FormUrlEncoded
    @POST("Trade/SetCollectionByTrade")
    Observable<BaseBean> setCollectionByTrade(@Field("tradeId") int tradeid);

    /**
     * Uses the key variId, not tradeId: varieties and trades are bookmarked through separate paths
     * and separate keys.
     */
    @FormUrlEncoded
    @POST("Trade/SetCollectionByVarieties")
    Observable<BaseBean> setCollectionByVarieties(@Field("variId") int variId);

    @POST("Trade/GetVarietiesList")
    Observable<ExpoTypeBean> getVarietiesList();

    /**
     * getCoupons and getMyCoupons call different paths under different prefixes but share
     * CouponsBean, so one list adapter can render either reply.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/GetMyCouponsList")
    Observable<CouponsBean> getCoupons(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("NewRaceInfo/GetCouponsList")
    Observable<CouponsBean> getMyCoupons(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * The horse and race comment lists both decode into CommentImageBean and differ only in path.
     */
    @FormUrlEncoded
    @POST("NewInterface/GetHorseCommentList")
    Observable<CommentImageBean> getHorseComment(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("NewInterface/GetRaceCommentList")
    Observable<CommentImageBean> getRaceCommentList(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("NewInterface/DelActivityComment")
    Observable<BaseBean> delActivityComment(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * The history and usable brand lists share HorseBrandInfo. Which set comes back depends only
     * on the path.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/GetMyHistoryHorseBrands")
    Observable<HorseBrandInfo> GetMyHistoryHorseBrands(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/GetMyUseableHorseBrands")
    Observable<HorseBrandInfo> GetMyUseableHorseBrands(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Trade/GetTradeListByAll")
    Observable<ExpoDetailBean> getTradeListByAll(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Trade/GetTradeListByUserId")
    Observable<ExpoDetailBean> getTradeListByUserId(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceInfo/CollectOrCancelHorse")
    Observable<BaseBean> collectHorse(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/GetPersonalVIPs")
    Observable<VipInfo> GetPersonalVIPs(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Shares CheckBindBean with the parameterless checkBind below, so the reply to a withdrawal
     * and the reply to a bind check are read the same way.
     */
    @FormUrlEncoded
    @POST("Crowdfunding/WithdrawCash")
    Observable<CheckBindBean> getWithdraw(@FieldMap Map<String, Object> stringObjectMap);

    @POST("Crowdfunding/CheckWithdrawCashUser")
    Observable<CheckBindBean> checkBind();

    @FormUrlEncoded
    @POST("Crowdfunding/ToggleHorseBrandSell")
    Observable<BaseBean> toggleHorseBrandSell(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * The two ints are written in declaration order, so (7, 3) becomes horseid=7&count=3.
     */
    @FormUrlEncoded
    @POST("Crowdfunding/HorseBrandSell")
    Observable<BaseBean> sellHorseBrand(@Field("horseid") int horseid, @Field("count") int count);

    @FormUrlEncoded
    @POST("OrderInfo/CreateOrder")
    Observable<BaseBean> createOrder(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/ConfirmPass")
    Observable<BaseBean> confirmPass(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * The double is written with Double.toString, so 12.5 becomes value=12.5 and 100 becomes
     * value=100.0, including the trailing .0.
     */
    @FormUrlEncoded
    @POST("OrderInfo/UserRaceBalancePayout")
    Observable<BaseBean> userRaceBalancePayout(@Field("ordercode") String code, @Field("value") double value);

    /**
     * Sends the same ordercode/value body as userRaceBalancePayout; only the path differs.
     */
    @FormUrlEncoded
    @POST("OrderInfo/UserBalancePayout")
    Observable<BaseBean> userBalancePayout(@Field("ordercode") String code, @Field("value") double value);

    /**
     * These keys are snake_case (pay_order_no, error_code), unlike most of this interface. The int
     * error code is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/UpdateOrderInfoErrorCode")
    Observable<BaseBean> updateOrderInfoErrorCode(@Field("pay_order_no") String code, @Field("error_code") int value);

    @FormUrlEncoded
    @POST("PersonalInfo/PrivacySettings")
    Observable<BaseBean> lookSetting(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Login/ForgetPassword")
    Observable<BaseBean> resetPwd(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RaceInfo/GetCoachScore")
    Observable<GetCoachScore> getCoachScore(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("ActivityInfo/GetActivitiMessage")
    Observable<ActivityDetailBean> getActivitiMessage(@Field("activityid") int id);

    @FormUrlEncoded
    @POST("ActivityInfo/MessageAccusation")
    Observable<BaseBean> report(@Field("id") int id);

    /**
     * Cancel, score, refund and delete all decode into GetMyOrders, so a subscriber can reuse its
     * order-list parsing for each reply. Each takes a map, so a null value in it makes Retrofit
     * throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("OrderInfo/OrderCancel")
    Observable<GetMyOrders> cancelOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("OrderInfo/AddScore")
    Observable<GetMyOrders> commitOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("OrderInfo/OrderRefund")
    Observable<GetMyOrders> refundConfirm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("OrderInfo/DeleteOrder")
    Observable<GetMyOrders> deleteOrder(@FieldMap Map<String, Object> map);

    @POST("OrderInfo/GetUnPayOrderCount")
    Observable<SimpleBean> getUnPayOrderCount();

    /**
     * Duplicates checkOrder: the same path, the same bean and the same map-only parameter list.
     */
    @FormUrlEncoded
    @POST("OrderInfo/CheckBeforeCreateOrder")
    Observable<OrderCheckBean> checkBeforeCreateOrder(@FieldMap Map<String, Object> map);

    /**
     * This method and createUnionPay both decode into GetPayInfo, but their paths sit under
     * different prefixes, OrderInfo here and PersonalInfo there.
     */
    @FormUrlEncoded
    @POST("OrderInfo/Create_direct_alipay")
    Observable<GetPayInfo> createAlipayPay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("PersonalInfo/Create_direct_unionpay")
    Observable<GetPayInfo> createUnionPay(@FieldMap Map<String, Object> map);

    /**
     * Unlike the two other create_direct calls, this one decodes into its own GetWxPayInfo, so its
     * reply cannot be handled by code that expects GetPayInfo.
     */
    @FormUrlEncoded
    @POST("OrderInfo/Create_direct_tenpay")
    Observable<GetWxPayInfo> createWxPay(@FieldMap Map<String, Object> map);

    /**
     * Shares ContributeInfo with the parameterless GetContributeInfo below, so a contribution
     * reply and a status lookup parse alike.
     */
    @FormUrlEncoded
    @POST("Travel/ContributeHr")
    Observable<ContributeInfo> ContributeHr(@FieldMap Map<String, Object> stringObjectMap);

    @POST("Travel/GetContributeInfo")
    Observable<ContributeInfo> GetContributeInfo();

    /**
     * getMyTravels sends no fields, while getHistoryTravels sends a map; both decode into
     * TripBean.
     */
    @POST("PersonalInfo/GetMyTravels")
    Observable<TripBean> getMyTravels();

    @FormUrlEncoded
    @POST("PersonalInfo/GetMyTravelsHistory")
    Observable<TripBean> getHistoryTravels(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Travel/GetHomePageInfo")
    Observable<MainPageBean> getHomePageInfo(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * getHorseDetail and getHorseMatchDetail use different paths under different prefixes but
     * share HorseBean, so one detail screen can show either reply.
     */
    @FormUrlEncoded
    @POST("RaceInfo/NewGetHorseInfoById")
    Observable<HorseBean> getHorseDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("NewInterface/GetPhotoByHorseId")
    Observable<GetHorsePhoto> getHorsePhotoList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Travel/GetMatchHorseInfo")
    Observable<HorseBean> getHorseMatchDetail(@FieldMap Map<String, Object> map);

    /**
     * Independent of getCityList below. Nothing in this interface links the two replies, so any
     * decision to refetch cities based on this result is made by the caller.
     */
    @POST("NewRaceInfo/GetLastUpdate")
    Observable<GetLastUpdate> checkCityVersion();

    @POST("NewRaceInfo/GetCityInfo")
    Observable<GetCityList> getCityList();

    @POST("Login/Sign")
    Observable<SigninBean> Sign();

    @POST("PersonalInfo/GetTasks")
    Observable<GetTasks> getTasks();

    @FormUrlEncoded
    @POST("NewRaceInfo/NewGetInfomationList")
    Observable<NewsListBean> getInfomationList(@FieldMap Map<String, Object> map);

    /**
     * The id goes out as decimal text under the key id. No other field is sent.
     */
    @FormUrlEncoded
    @POST("NewRaceInfo/NewGetInfomation")
    Observable<NewsDetail> getNewsDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("NewRaceInfo/GetMyNewInfomation")
    Observable<MsgLsitBean> getMyNewInfomation(@Field("type") int type);

    /**
     * Unlike getMyNewInfomation above, this sends no type field and decodes into MsgNumBean.
     */
    @POST("NewRaceInfo/GetMyNewInfomationList")
    Observable<MsgNumBean> getMyNewInfomationNum();

    @POST("NewRaceInfo/NewGetMyCoinLog")
    Observable<SilverBean> getSilver();

    /**
     * getSeatHorse and getCrowdFundingHorse decode into the same GetAllMyHorses bean from the
     * Seats and Crowdfunding prefixes, so a single horse list can display either.
     */
    @POST("Seats/GetAllMyHorses")
    Observable<GetAllMyHorses> getSeatHorse();

    @POST("Crowdfunding/GetAllMyHorses")
    Observable<GetAllMyHorses> getCrowdFundingHorse();

    @POST("NewRaceInfo/GetMideaType")
    Observable<NewsType> getMideaType();


    //新的activity
    @FormUrlEncoded
    @POST("ActivityInfo/NewJoinActivity")
    Observable<BaseBean> joinNormalActivity(@Field("activityId") int activityid, @Field("personcount") int personcount);

    /**
     * Uses the same camel-case key activityId as joinNormalActivity above. cancelActivity further
     * down also posts activityId, but to a different path.
     */
    @FormUrlEncoded
    @POST("NewRaceInfo/OutActivity")
    Observable<BaseBean> quitActivity(@Field("activityId") int activityid);

    /**
     * Overloaded with the four-field getCourseSchedule further down. Java tells the two apart by
     * their parameter lists, and they return different beans: ScheduleTimesBean here,
     * CourseRulesBean there.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<ScheduleTimesBean> getCourseSchedule(@Path("url") String url, @FieldMap Map<String, Object> stringObjectMap);


    //课程列表
    @FormUrlEncoded
    @POST("CourseInfo/GetCourseList")
    Observable<CourseListBean> getCourseList(@FieldMap Map<String, Object> stringObjectMap);

    //骑术库
    @FormUrlEncoded
    @POST("CourseInfo/GetCourseLibraryList")
    Observable<CourseKkListBean> getCoursekkList(@FieldMap Map<String, Object> stringObjectMap);

    @POST("CourseInfo/GetCourseDateList")
    Observable<CourseKkDateBean> getCourseDatekkList();

    /**
     * Sends an int id and a date string. A null date is omitted, leaving only id in the body.
     */
    @FormUrlEncoded
    @POST("CourseInfo/GetCourseLibraryDetails")
    Observable<CourseKkDetailBean> getCoursekkDetail(@Field("id") int courseid,@Field("date")String date);

    @FormUrlEncoded
    @POST("NewRaceInfo/GetCoachList")
    Observable<CoachListBean> getCoachList(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Despite the name, this is a form post, not a multipart upload. Everything sent must fit in
     * the map's stringified values.
     */
    @FormUrlEncoded
    @POST("FriendInfo/UploadAddressList")
    Observable<UploadAddressListBean> uploadPhone(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("FriendInfo/UpdateFriendRemark")
    Observable<BaseBean> changeBeizhu(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Auxiliary/DeleteEmail")
    Observable<BaseBean> deleteMessage(@FieldMap Map<String, Object> stringObjectMap);

    //惊喜足迹列表
    @POST("RidingRecord/NewGetRideLog")
    Observable<GetTraceList> getRideLog();

    //加入骑行marker点
    @FormUrlEncoded
    @POST("RidingRecord/CommitRideLog")
    Observable<TraceCommit> CommitRideLog(@FieldMap Map<String, Object> stringObjectMap);

    //惊喜足迹排行
    @FormUrlEncoded
    @POST("RidingRecord/GetRidingRecordTop")
    Observable<GetTraceRankList> getRideRank(@FieldMap Map<String, Object> stringObjectMap);

    //惊喜足迹评论列表
    @FormUrlEncoded
    @POST("RidingRecord/GetCommentInfo")
    Observable<GetTraceComment> getTraceComment(@FieldMap Map<String, Object> stringObjectMap);

    //惊喜足迹按分数排行
    @FormUrlEncoded
    @POST("RidingRecord/GetRideLogInfo")
    Observable<GetTraceScore> getTraceScore(@FieldMap Map<String, Object> stringObjectMap);

    //删除惊喜足迹评论
    @FormUrlEncoded
    @POST("RidingRecord/DelRidLogComment")
    Observable<GetTraceComment> delRidLogComment(@FieldMap Map<String, Object> stringObjectMap);

    //公告和邮件列表
    @POST("Auxiliary/GetEmailList")
    Observable<GetMailsBean> getEmailList();

    /**
     * Shares GetMailsBean with getEmailList above, so notices and mails are parsed identically.
     */
    @POST("Auxiliary/GetNoticeList")
    Observable<GetMailsBean> getNoticeList();

    @POST("Find/GetThemeList")
    Observable<ActivityThemeBean> getThemeList();

    //活动首页骑友
    @FormUrlEncoded
    @POST("Find/GetMienList")
    Observable<KnightStyleBean> getCoverPeople(@FieldMap Map<String, Object> stringObjectMap);

    //用户个人信息
    @POST("PersonalInfo/GetPersonalInfo")
    Observable<GetPersonalInfo> getPersonalInfo();

    /**
     * A form post built from a map; no file bytes go through here, only values that can be turned
     * into strings.
     */
    @FormUrlEncoded
    @POST("RaceInfo/SavePersonPhoto")
    Observable<BaseBean> addPhoto(@FieldMap Map<String, Object> params);

    /**
     * Both ride-card list calls, other users' cards and the user's own, decode into
     * RideCardInfoBean.
     */
    @FormUrlEncoded
    @POST("RideCard/GetSellCardList")
    Observable<RideCardInfoBean> getOtherRideCards(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RideCard/GetRideCardList")
    Observable<RideCardInfoBean> getRideCoupons(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Listing a card for sale, withdrawing it and presenting it all decode into
     * RideCardsOperateBean, so one handler can process the result of each card action.
     */
    @FormUrlEncoded
    @POST("RideCard/CardSell")
    Observable<RideCardsOperateBean> upRideCoupons(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RideCard/CancelSell")
    Observable<RideCardsOperateBean> downRideCoupons(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("RideCard/CardPresent")
    Observable<RideCardsOperateBean> sendRideCoupons(@FieldMap Map<String, Object> stringObjectMap);

    //我的粉丝
    @FormUrlEncoded
    @POST("Circle/GetFansList")
    Observable<DynamicFansBean> getDynamicFansList(@FieldMap Map<String, Object> stringObjectMap);

    //朋友圈
    @FormUrlEncoded
    @POST("Circle/GetBroadCastList")
    Observable<DynamicBean> getDynamic(@FieldMap Map<String, Object> stringObjectMap);

    //朋友圈详情
    @FormUrlEncoded
    @POST("Circle/GetBroadCastInfo")
    Observable<DynamicDetailBean> getDynamicDetail(@FieldMap Map<String, Object> stringObjectMap);

    //个人首页信息
    @FormUrlEncoded
    @POST("Circle/GetMyBroadCast")
    Observable<DynamicBean> getDynamicPerson(@FieldMap Map<String, Object> stringObjectMap);

    //我关注的朋友圈
    @POST("Circle/NewGetMyFriend")
    Observable<GetMyFriend> getMyFriend();

    /**
     * Decodes into the same GetMyFriend bean as getMyFriend and searchFriend. One adapter can
     * display all three results.
     */
    @POST("PersonalInfo/GetMasterList")
    Observable<GetMyFriend> selectTeacher();

    @FormUrlEncoded
    @POST("FriendInfo/SearchFriend")
    Observable<GetMyFriend> searchFriend(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/GetPersonalPhotoByUserId")
    Observable<PersonalPhotoBean> getPersonalPhoto(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * getMyInherit and inheritDetail share GetMyInherit. The path decides whether the map's id is
     * read as a user or as a parent entry.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/GetSmritiListByUserId")
    Observable<GetMyInherit> getMyInherit(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/GetSmritiListByParentId")
    Observable<GetMyInherit> inheritDetail(@FieldMap Map<String, Object> stringObjectMap);

    //动态关注列表
    @FormUrlEncoded
    @POST("Circle/GetAttentionList")
    Observable<DynamicFansBean> getDynamicAttentionList(@FieldMap Map<String, Object> stringObjectMap);

    //动态关注
    @FormUrlEncoded
    @POST("Circle/Attention")
    Observable<BaseBean> attentionFriend(@Field("friendid") int id, @Field("status") int status);

    /**
     * A delete that decodes into DynamicDetailBean rather than BaseBean, so the subscriber gets
     * the detail shape back.
     */
    @FormUrlEncoded
    @POST("Circle/DeleteBroadCastInfo")
    Observable<DynamicDetailBean> deleteDynamic(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Circle/DelCircleComment")
    Observable<BaseBean> deleteComment(@FieldMap Map<String, Object> stringObjectMap);

    //朋友圈点赞
    @FormUrlEncoded
    @POST("Circle/BroadCastParise")
    Observable<BaseBean> dynamicZan(@FieldMap Map<String, Object> stringObjectMap);


    /**
     * Decodes into DyamicCommentBean, spelled as it stands, so the reply can carry comment data
     * rather than just a status.
     */
    @FormUrlEncoded
    @POST("Circle/BroadCastComment")
    Observable<DyamicCommentBean> sendDynamicComment(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/SetPhotoCoverById")
    Observable<BaseBean> setCover(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/DeletePhotoById")
    Observable<BaseBean> deletePhoto(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * getBalance sends nothing, while getRacebalance sends raceid; both decode into BalanceBean.
     */
    @POST("PersonalInfo/GetBalance")
    Observable<BalanceBean> getBalance();

    @FormUrlEncoded
    @POST("PersonalInfo/GetRacebalance")
    Observable<BalanceBean> getRacebalance(@Field("raceid") int id);

    @POST("Store/StoreInfo")
    Observable<GetMarketInfo> getMark();


    /**
     * Personal balance logs decode into IncomeBean, while race balance logs below use
     * GetRaceBalanceLogs, so the two histories are parsed differently.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/UserBalanceLogs")
    Observable<IncomeBean> getBalanceLogs(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/RaceBalanceLogs")
    Observable<GetRaceBalanceLogs> getRaceBalanceLogs(@FieldMap Map<String, Object> stringObjectMap);

    @POST("PersonalInfo/GetAuthCode")
    Observable<AuthCodeBean> getAuthCode();

    @FormUrlEncoded
    @POST("PersonalInfo/UseCode")
    Observable<InviteInfo> useCode(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * The three association lookups all send one int under the key id. The path alone decides what
     * that id identifies.
     */
    @FormUrlEncoded
    @POST("Association/GetMyAssociation")
    Observable<AssociationInfoMineBean> getMyAssociations(@Field("id") int id);

    @FormUrlEncoded
    @POST("Association/GetAssociationInfo")
    Observable<AssociationInfoBean> getAssociationInfo(@Field("id") int id);

    @POST("Association/GetAssociationList")
    Observable<AssociationBean> getAssociationList();


    @FormUrlEncoded
    @POST("Association/GetAssociationProjects")
    Observable<AnnouncementApplyBean> getAssociationProjects(@Field("id") int id);

    @FormUrlEncoded
    @POST("PersonalInfo/UpdatePassword")
    Observable<BaseBean> changgePwd(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("PersonalInfo/GetRaceUserDetail")
    Observable<GetRacePersonalInfo> getRaceUserDetail(@Field("raceid") int id);

    //首页马队
    @FormUrlEncoded
    @POST("PersonalInfo/GetMyRace")
    Observable<MainIndexBean> getMyRace(@Field("coordinate") String coordinate);

    //我的马队列表
    @FormUrlEncoded
    @POST("PersonalInfo/GetMyRaces")
    Observable<RaceListBean> getMyRaces(@Field("coordinate") String coordinate);

    /**
     * changeMyRace and addRaces send the same raceid field and differ only in path.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/ChangeMyRace")
    Observable<BaseBean> changeMyRace(@Field("raceid") int id);

    @FormUrlEncoded
    @POST("PersonalInfo/AddMyRace")
    Observable<BaseBean> addRaces(@Field("raceid") int id);

    @POST("PersonalInfo/GetKnightGradeTable")
    Observable<GradeBean> getGradeList();

    /**
     * Named like its return type, which Java permits. The parameters go in a map rather than in
     * fixed fields.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/GetGradeDetails")
    Observable<GetGradeDetails> GetGradeDetails(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("NewRaceInfo/ReceiveCoupons")
    Observable<BaseBean> receiveCoupon(@FieldMap Map<String, Object> stringObjectMap);

    //夏令营列表
    @FormUrlEncoded
    @POST("Travel/GetSummerList")
    Observable<SummerCampListBean> getSummerCampList(@FieldMap Map<String, Object> stringObjectMap);

    @POST("Travel/GetTravelList")
    Observable<TravelListBean> getTravelList();

    //更多赛马
    @FormUrlEncoded
    @POST("Travel/GetMoreHorseMatch")
    Observable<HorseMatchListBean> getMoreHorseMatch(@Field("id") int id);

    /**
     * Sends the same single id field as getMoreHorseMatch above but decodes into
     * HorseMatchNewsListBean.
     */
    @FormUrlEncoded
    @POST("Travel/GetMoreHorseNews")
    Observable<HorseMatchNewsListBean> getMoreHorseNews(@Field("id") int id);

    @FormUrlEncoded
    @POST("RaceInfo/GetOffActivity")
    Observable<GetOffActivity> getOffActivity(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("OrderInfo/GetOrderEduDetail")
    Observable<GetOrderEduDetail> getOrderEduDetail(@FieldMap Map<String, Object> stringObjectMap);


    /**
     * Two int fields, courseid and raceid, go out in that order, e.g. (5, 2) becomes
     * courseid=5&raceid=2.
     */
    @FormUrlEncoded
    @POST("CourseInfo/GetAppoinmentCoach")
    Observable<CourseAppointBean> getCourseAppoint(@Field("courseid") int id, @Field("raceid") int raceid);

    @FormUrlEncoded
    @POST("CourseInfo/GetAppointmentcoachbyTimes")
    Observable<CourseCoachBean> getCoachByTime(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("CourseInfo/GetCourseDetails")
    Observable<CourseDetailBean> getCourseDetail(@Field("courseid") int courseId);

    @FormUrlEncoded
    @POST("CourseInfo/GetChainRaceList")
    Observable<CourseChainList> getChainRaceList(@Field("courseid") int courseId);

    /**
     * Shares CourseDetailBean with getCourseDetail and getCourseMineDetailForSell. The three
     * differ in path and in which ids they send.
     */
    @FormUrlEncoded
    @POST("CourseInfo/GoCourseInfo")
    Observable<CourseDetailBean> getCourseMineDetail(@Field("id") int id, @Field("raceid") int raceid);

    @FormUrlEncoded
    @POST("CourseInfo/SaleCourseDetail")
    Observable<CourseDetailBean> getCourseMineDetailForSell(@Field("id") int id);

    /**
     * The amount is a String, so the caller controls its exact text: "99.00" is sent unchanged,
     * unlike the double payout methods, which use Double.toString.
     */
    @FormUrlEncoded
    @POST("CourseInfo/SaleCourse")
    Observable<BaseBean> sellCourse(@Field("id") int id, @Field("amount") String amount);

    /**
     * Sends raceid, coachid, courseid, then startDate. A null startDate is left out, but the three
     * ints are always sent.
     */
    @FormUrlEncoded
    @POST("CourseInfo/GetSchedule2")
    Observable<CourseRulesBean> getCourseSchedule(@Field("raceid") int raceid, @Field("coachid") int coachid, @Field("courseid") int courseid, @Field("startDate") String startDate);

    @FormUrlEncoded
    @POST("Crowdfunding/GetAppointmenCoachs")
    Observable<CourseCoachBean> getMasterReserveCoach(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("CourseInfo/GetMyCourse")
    Observable<CourseMineBean> getMineCourseList(@Field("raceid") int raceid);

    @FormUrlEncoded
    @POST("OrderInfo/NewGetTravelEduDetail")
    Observable<TripEvaluateData> getTravelsEvaluate(@Field("travelid") int id);

    /**
     * getTravelsEvaluate and getTravelAssessDetail both send travelid alone, yet decode into
     * different beans and use different path prefixes.
     */
    @FormUrlEncoded
    @POST("PersonalInfo/GetTravelAssessDetail")
    Observable<TripEvaluateDetail> getTravelAssessDetail(@Field("travelid") int id);

    /**
     * Sends travelid with free-text content. A null content is omitted, leaving only travelid.
     */
    @FormUrlEncoded
    @POST("OrderInfo/NewAddTravelScore")
    Observable<BaseBean> travelsEvaluate(@Field("travelid") int id, @Field("content") String content);

    @POST("PersonalInfo/GetMyFirstNoticeTravel")
    Observable<GetTripIndex> getTripIndex();

    @FormUrlEncoded
    @POST("Login/GetVerificationCode2")
    Observable<BaseBean> getCode(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("Login/BindDeviceToken")
    Observable<BaseBean> bindDeviceToken(@Field("device_token") String token);

    @POST("Login/loginOut")
    Observable<BaseBean> loginOut();

    /**
     * The key VersionNo is capitalised, unlike most keys here; an int such as 37 is sent as
     * VersionNo=37.
     */
    @FormUrlEncoded
    @POST("Login/GetRichUpdateLog")
    Observable<UPdateAPK> updateAPK(@Field("VersionNo") int versionNo);

    @FormUrlEncoded
    @POST("Login/UpdateUserGPRS")
    Observable<BaseBean> updateUserGprs(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("ProjectManager/ProjectList")
    Observable<ReserveProjectBean> getAppointmentProjectList(@Field("raceid") int raceid, @Field("appointdate") String startTime);

    /**
     * The key memberid carries a horse id here but a coach id in getCoachProjectList below. Only
     * the path tells the server which is meant.
     */
    @FormUrlEncoded
    @POST("ProjectManager/HorseProjectList")
    Observable<ReserveHCBean> getHorseProjectList(@Field("raceid") int raceid, @Field("memberid") int horseid, @Field("appointdate") String startTime);

    @FormUrlEncoded
    @POST("ProjectManager/CoachProjectList")
    Observable<ReserveHCBean> getCoachProjectList(@Field("raceid") int raceid, @Field("memberid") int coachid, @Field("appointdate") String startDay);

    /**
     * Shares CoachListBean with getCoachList, so reservation coaches and ordinary coach lists
     * render through the same code.
     */
    @FormUrlEncoded
    @POST("AppointmentManager/GetAppointmenCoachs")
    Observable<CoachListBean> getCoachListReserve(@FieldMap Map<String, Object> stringObjectMap);

    @POST("NewRaceInfo/GetIndexImg")
    Observable<SplashPicBean> getIndexImg();

    //取消结伴课程
    @FormUrlEncoded
    @POST("CourseInfo/CancelCourse")
    Observable<BaseBean> cancleCourse(@Field("id") int orderId);

    //获取筹马详情
    @FormUrlEncoded
    @POST("Crowdfunding/GetMyHorseDetail")
    Observable<GetMyHorseDetail> getCrowdfundingAfterDetail(@Field("horseid") int id);

    //获取筹马详情
    @FormUrlEncoded
    @POST("Seats/GetMyHorseDetail")
    Observable<GetMyHorseDetail> getSeatAfterDetail(@Field("seatuserid") int id);

    /**
     * Sends seatuserid and horseid together, in that order.
     */
    @FormUrlEncoded
    @POST("Seats/ChangeHorse")
    Observable<BaseBean> changeRyHorse(@Field("seatuserid") int id, @Field("horseid") int horseid);

    @FormUrlEncoded
    @POST("Crowdfunding/FeedVoteInfo")
    Observable<FeedVoteInfo> getFeedVoteInfo(@Field("horseid") int id, @Field("voteid") int voteId);

    @FormUrlEncoded
    //给教练评价
    @POST("NewRaceInfo/EduCoach")
    Observable<BaseBean> evaluateCoach(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * A boolean field is sent as the text true or false, e.g. running=false.
     */
    @FormUrlEncoded
    @POST("Crowdfunding/ChangeRunning")
    Observable<BaseBean> changeRunning(@Field("horseid") int id, @Field("running") boolean running);  //running  是否能跑赛事

    @FormUrlEncoded
    @POST("Crowdfunding/ChangeFeed")
    Observable<BaseBean> changeFeedWay(@Field("horseid") int id, @Field("feeds") String feed);

    /**
     * runningVote and runningFeedVote send identical voteid/agree bodies and differ only in path.
     * Calling the wrong one would post the vote to the other endpoint.
     */
    @FormUrlEncoded
    @POST("Crowdfunding/RunningVote")
    Observable<BaseBean> runningVote(@Field("voteid") int id, @Field("agree") boolean agree);

    @FormUrlEncoded
    @POST("Crowdfunding/FeedVote")
    Observable<BaseBean> runningFeedVote(@Field("voteid") int id, @Field("agree") boolean agree);


    @POST("DuibaInterface/GetDuibaUrl")
    Observable<GetDuibaUrl> getDuibaUrl();

    @FormUrlEncoded
    @POST("Auxiliary/PickSilvercount")
    Observable<BaseBean> getSilvers(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("NewRaceInfo/CancelActivity")
    Observable<BaseBean> cancelActivity(@Field("activityId") int id);

    @FormUrlEncoded
    @POST("Auxiliary/AddFeedBack")
    Observable<BaseBean> feedBack(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Sends a single id. Whether it matches the ids used by the Circle delete methods is decided
     * by the server, not by anything here.
     */
    @FormUrlEncoded
    @POST("NewRaceInfo/DeleteMyDynamic")
    Observable<BaseBean> deleteMyMsg(@Field("id") int id);
    /**
     * The int type is sent as decimal text under the key type, the same key getMyNewInfomation
     * uses.
     */
    @FormUrlEncoded
    @POST("NewRaceInfo/SettinghasRead")
    Observable<BaseBean> settinghasRead(@Field("type") int type);

    //骑手通讯录
    @POST("FriendInfo/GetAddressStatus")
    Observable<PhoneBookBean> getPhoneList();

    /**
     * getSeatDetail is keyed by seatid and getSeatList by raceid, so the list and the detail
     * lookup need different identifiers.
     */
    @FormUrlEncoded
    @POST("Seats/GetSeatDetail")
    Observable<GetSeatDetail> getSeatDetail(@Field("seatid") int id);

    @FormUrlEncoded
    @POST("Seats/GetSeatList")
    Observable<GetSeatList> getSeatList(@Field("raceid") int id);

    /**
     * The method name is capitalised and the annotation has no space before int; neither affects
     * the request, which sends raceid alone.
     */
    @FormUrlEncoded
    @POST("RaceInfo/GetVIPList")
    Observable<BuyVipInfo> GetVIPList(@Field("raceid")int id);

    /**
     * Both token methods take free-form maps. The interface imposes no order between checking and
     * binding, so any check-then-bind sequence is up to the caller.
     */
    @FormUrlEncoded
    @POST("Login/CheckAccessToken")
    Observable<CheckAccessToken> loginCheckWxToken(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * Decodes only into BaseBean, so the subscriber learns the status of the bind request but
     * receives no account data from this call.
     */
    @FormUrlEncoded
    @POST("Login/BindingWeiXin")
    Observable<BaseBean> loginBindWxToken(@FieldMap Map<String, Object> stringObjectMap);
}
