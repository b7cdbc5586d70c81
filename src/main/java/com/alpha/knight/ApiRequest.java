/*
 * Exposes the app's server calls as static methods on one entry class. Most methods get the
 * service object from the DataRetrofit singleton, call one method on it and return the Observable
 * unchanged, so the caller chooses schedulers and subscribes. Many methods take a small int code
 * that picks one of several endpoint paths for a shared service method such as uploadSome,
 * sendComment, likeSome, getComments or getHorseList. A few methods subscribe themselves:
 * getBalance, saveAddress, bindDeviceToken, report, getFriends, updateOrderInfoErrorCode and
 * checkBeforeCreateOrder. They set io and main-thread schedulers and write results into
 * MyApplication, FriendsDao, or the calling activity's dialogs, toasts and navigation.
 */
package com.alpha.knight;

import android.content.DialogInterface;
import android.content.Intent;

import com.alpha.knight.activity.ExActivityActivity;
import com.alpha.knight.activity.PayCheckActivity;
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
import com.alpha.knight.db.FriendsDao;
import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 请求网络统一入口
 */
public class ApiRequest {

    /**
     * Fires the balance request itself and stores the result, so callers get no Observable back.
     * They see the new value only by reading MyApplication's user info after the reply has
     * arrived. The subscription is kept by no activity, so it runs to the end even if the calling
     * screen has closed.
     */
    public static void getBalance() {
        // The request runs on the io scheduler and onNext is delivered on the Android main thread,
        // so the write into the shared user info happens on the UI thread.
        DataRetrofit.getInstance().getService().getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BalanceBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the cached balance keeps whatever value
                        // it held before the call.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BalanceBean bean) {
                        // No status check comes first, so whatever data the reply carries
                        // overwrites the cached balance field.
                        MyApplication.getInstance().getUserInfo().balance = bean.data;
                    }
                });
    }

    /**
     * Same BalanceBean reply type as getBalance but scoped to one race id. It is returned raw:
     * nothing is cached, and the caller picks threads and handles the result.
     */
    public static Observable<BalanceBean> getRacebalance(int raceid) {
        return DataRetrofit.getInstance().getService().getRacebalance(raceid);
    }

    /**
     * 下载文件
     */
    public static Observable<ResponseBody> downloadFile(String fileUrl) {
        // Passes fileUrl straight to the service and returns the raw body. Reading the bytes,
        // writing them anywhere and closing the body, as OkHttp requires of every ResponseBody,
        // are left to the subscriber.
        return DataRetrofit.getInstance().getService().downloadFile(fileUrl);
    }

    /**
     * @param pageType 决定上传到哪个接口，未知类型返回 null
     * @param imageUrls 本地图片路径
     * @param params 额外表单字段
     * @param typeName 图片表单字段名
     */
    public static Observable<BaseBean> uploadSome(int pageType,List<String> imageUrls, Map<String, String> params, String typeName) {
        //create multipart request
        List<MultipartBody.Part> parts = new ArrayList<>();
        //add file
        if (imageUrls != null && imageUrls.size() > 0) {
            // Each local path becomes one file part, all under the same form field name typeName,
            // so the server receives that field repeated once per image in list order. For
            // example, two paths and a params map with one entry produce three parts: two files,
            // then one text field. A null or empty list adds no file parts.
            for (String path : imageUrls) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                // file.getName() keeps only the last path segment as the upload file name. Two
                // paths ending in the same name reach the server with identical names.
                parts.add(MultipartBody.Part.createFormData(typeName, file.getName(), requestBody));
            }
        }
        // Extra fields are appended after all file parts as plain text parts. Their order follows
        // the map's own iteration order, which for a HashMap is not insertion order.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()){
                parts.add(MultipartBody.Part.createFormData(entry.getKey(),entry.getValue()));
            }
        }
        // Codes 300 to 309 each pick one upload endpoint, and the same list of parts is sent
        // whichever path is chosen. The caller must build params and typeName to fit the endpoint
        // its code selects.
        switch (pageType) {
            case 300:
                return DataRetrofit.getInstance().getService().uploadSome("RidingRecord/CommentRideLog", parts);

            case 301:
                return DataRetrofit.getInstance().getService().uploadSome("NewInterface/NewEduRace", parts);

            case 302:
                return DataRetrofit.getInstance().getService().uploadSome("NewInterface/HorseComment", parts);

            case 303:
                return DataRetrofit.getInstance().getService().uploadSome("ActivityInfo/UploadPhoto", parts);

            case 304:
                return DataRetrofit.getInstance().getService().uploadSome("PersonalInfo/AddPersonalPhotos", parts);

            case 305:
                return DataRetrofit.getInstance().getService().uploadSome("PersonalInfo/SavePersonalInfo", parts);

            case 306:
                return DataRetrofit.getInstance().getService().uploadSome("ActivityInfo/NewAddActivityInfo", parts);
            case 307:
                return DataRetrofit.getInstance().getService().uploadSome("Trade/PubTrade", parts);

            case 308: //发布
                return DataRetrofit.getInstance().getService().uploadSome("Circle/PublishBroadCast", parts);

            case 309:
                return DataRetrofit.getInstance().getService().uploadSome("ApplyForClub/BindPhoto", parts);

            default:
                break;
        }
        // A caller that chains operators on this result without a null check throws a
        // NullPointerException at the call site, before any request exists.
        return null;

    }

    /**
     * Sends the location cached on MyApplication as read at the moment of the call, so a caller
     * must update longitude, latitude and address first for fresh values to go out. The reply body
     * is ignored; only failures are logged.
     */
    public static void saveAddress(final BaseActivity context) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude",MyApplication.getInstance().longitude);
        map.put("latitude",MyApplication.getInstance().latitude);
        map.put("address",MyApplication.getInstance().address);
        // The subscription is handed to the activity through addSubscription, unlike getBalance
        // and bindDeviceToken, which keep no handle to theirs.
        context.addSubscription(DataRetrofit.getInstance().getService().updateUserGprs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                    }
                }));
    }

    /**
     * Makes no request at all for a token that StringUtils.isEmpty rejects. Otherwise it fires
     * once, ignores the reply and only logs failures; nothing is returned, so callers cannot tell
     * whether binding worked.
     */
    public static void bindDeviceToken(String token) {
        if (StringUtils.isEmpty(token)) {
            return ;
        }
        DataRetrofit.getInstance().getService().bindDeviceToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                    }
                });
    }

    /**
     * Reports one comment by id and gives the user all feedback itself: a progress dialog while
     * the request runs, then a toast for success, for the server's message, or for a generic
     * failure.
     */
    public static void report(final BaseActivity context, final int commentId) {
        context.addSubscription(DataRetrofit.getInstance().getService().report(commentId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        context.showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // RxJava delivers either onCompleted or onError to end a stream, never
                        // both, so each of the two removes the dialog.
                        context.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.removeProgressDialog();
                        ToastUtils.showToast(context, R.string.wrong_default);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Status 1 is the only value treated as success. Any other status shows
                        // the message text from the reply as the toast.
                        if (baseBean.status == 1) {
                            ToastUtils.showToast(context, R.string.report_success);
                        } else {
                            ToastUtils.showToast(context, baseBean.message);
                        }

                    }
                }));
    }


    /**
     * Downloads the friend list and hands it to FriendsDao for local storage; nothing is returned,
     * and the subscription is not registered with the activity.
     */
    public static void getFriends(BaseActivity activity) {
        // The DAO is built with the activity as its context before the request starts, and the
        // subscriber below keeps a reference to it until the request ends.
        final FriendsDao fd = new FriendsDao(activity);
        DataRetrofit.getInstance().getService().getMyFriend()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<GetMyFriend>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(GetMyFriend getMyFriend) {
                        // Only a status-1 reply with a non-null list reaches the DAO; any other
                        // reply leaves the stored friends as they were.
                        if (getMyFriend.status == 1 && getMyFriend.data != null)
                            fd.initDatas(getMyFriend.data);
                    }
                });
    }

    /**
     * Type 1 logs in by name; every other value, not just one other code, goes to WeChat login
     * with the same map.
     */
    public static Observable<LoginBean> login(int type, Map<String, Object> map) {
        if (type == 1) {
            return DataRetrofit.getInstance().getService().login("Login/loginByName", map);
        } else {
            return DataRetrofit.getInstance().getService().login("Login/LoginByWeiXin", map);
        }
    }

    /**
     * The map is sent as given; no keys are added or checked here, for this call or for
     * loginBindWxToken below.
     */
    public static Observable<CheckAccessToken> loginCheckWxToken(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().loginCheckWxToken(map);
    }

    public static Observable<BaseBean> loginBindWxToken(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().loginBindWxToken(map);
    }

    public static Observable<SplashPicBean> getIndexImg() {
        return DataRetrofit.getInstance().getService().getIndexImg();
    }

    /**
     * Same GetPersonalInfo reply type as getFriendDetail, which instead takes a map to select the
     * person.
     */
    public static Observable<GetPersonalInfo> getPersonalInfo() {
        return DataRetrofit.getInstance().getService().getPersonalInfo();
    }

    /**
     * Sends the order number with a fixed second argument of 0. No observeOn is set, so these
     * callbacks run on the io thread; they never touch the UI and only log failures.
     */
    public static void updateOrderInfoErrorCode(String orderNo){
        DataRetrofit.getInstance().getService().updateOrderInfoErrorCode(orderNo, 0)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * The status value is forwarded unchanged to attentionFriend; this method gives it no meaning
     * of its own.
     */
    public static Observable<BaseBean> addAttention(int friendId, int status) {
        return DataRetrofit.getInstance().getService().attentionFriend(friendId, status);
    }

    public static Observable<NewsType> getMideaType() {
        return DataRetrofit.getInstance().getService().getMideaType();
    }


    public static Observable<MainPageBean> getHomePageInfo(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getHomePageInfo(map);
    }

    public static Observable<AssociationBean> getAssociationList() {
        return DataRetrofit.getInstance().getService().getAssociationList();
    }

    /**
     * The coordinate travels as one string, as in getMyRaces and getMyRace; any formatting is the
     * caller's.
     */
    public static Observable<IndexImageBean> getImagedRaceList(String coordinate) {
        return DataRetrofit.getInstance().getService().getImagedRaceList(coordinate);
    }

    public static Observable<NewsListBean> getInfomationList(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getInfomationList(map);
    }

    public static Observable<ExpoTypeBean> getVarietiesList() {
        return DataRetrofit.getInstance().getService().getVarietiesList();
    }

    /**
     * The per-user and all-trades lists share the ExpoDetailBean reply type and differ only in the
     * service method called.
     */
    public static Observable<ExpoDetailBean> getTradeListByUserId(Map<String, Object> map) {
       return DataRetrofit.getInstance().getService().getTradeListByUserId(map);
    }

    public static Observable<ExpoDetailBean> getTradeListByAll(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getTradeListByAll(map);
    }

    public static Observable<ExpoTradeDetailBean> getTradeDetailsById(int id) {
        return DataRetrofit.getInstance().getService().getTradeDetailsById(id);
    }

    public static Observable<AddActivityMessage> addComment(int type, Map<String, Object> map) {
        // Each AddActivityMessage TYPE_ selects one comment endpoint; any other value falls back
        // to the same endpoint as TYPE_ACTIVITY.
        switch (type) {
            case AddActivityMessage.TYPE_ACTIVITY:
                return DataRetrofit.getInstance().getService().sendComment("ActivityInfo/AddActivityMessage", map);

            case AddActivityMessage.TYPE_REPLY_CONTENT_COMMENT:
                return DataRetrofit.getInstance().getService().sendComment("ActivityInfo/ReplyContentComment", map);

            case AddActivityMessage.TYPE_NEWS_COMMENT_REPLY:
                return DataRetrofit.getInstance().getService().sendComment("NewInterface/NewReplyComment", map);

            case AddActivityMessage.TYPE_REPLY_NEWS:
                return DataRetrofit.getInstance().getService().sendComment("NewRaceInfo/InfomationComment", map);

            case AddActivityMessage.TYPE_SEND_COMMENT:
                return DataRetrofit.getInstance().getService().sendComment("Trade/SendComment", map);

            case AddActivityMessage.TYPE_HORSE_COMMENT_MESSAGE:
                return DataRetrofit.getInstance().getService().sendComment("NewInterface/HorseCommentMessage", map);

            case AddActivityMessage.TYPE_ADD_COMMENT_MESSAGE:
                return DataRetrofit.getInstance().getService().sendComment("NewRaceInfo/AddCommentMessage", map);

            case AddActivityMessage.TYPE_BROAD_CAST_MESSAGE://动态
                return DataRetrofit.getInstance().getService().sendComment("Circle/BroadCastMessage", map);

            default:
                return DataRetrofit.getInstance().getService().sendComment("ActivityInfo/AddActivityMessage", map);
        }
    }

    /**
     * Collecting a trade and collecting a variety are two service calls with the same int-id shape
     * and BaseBean reply.
     */
    public static Observable<BaseBean> setCollectionByTrade(int id){
        return DataRetrofit.getInstance().getService().setCollectionByTrade(id);
    }

    public static Observable<BaseBean> setCollectionByVarieties(int id){
        return DataRetrofit.getInstance().getService().setCollectionByVarieties(id);
    }

    public static Observable<BaseBean> delTradeById(int id) {
        return DataRetrofit.getInstance().getService().delTradeById(id);
    }

    /**
     * Type 1 returns the attention list; every other type, 0 included, returns the fans list, both
     * as DynamicFansBean.
     */
    public static Observable<DynamicFansBean> getFansOrAttentionList(int type, Map<String, Object> map) {

        if (1 == type) {
            return DataRetrofit.getInstance().getService().getDynamicAttentionList(map);
        } else {
            return DataRetrofit.getInstance().getService().getDynamicFansList(map);
        }

    }

    public static Observable<DynamicBean> getDynamicPerson(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getDynamicPerson(map);
    }

    public static Observable<DynamicBean> getDynamic(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getDynamic(map);
    }

    /**
     * Only type 0 fetches the detail; any other value deletes the item instead. Both paths reply
     * with DynamicDetailBean, so a wrong type code is not visible from the result type.
     */
    public static Observable<DynamicDetailBean> getDynamicDetailOrDelete(int type, Map<String, Object> map) {
        if (type == 0) {
            return DataRetrofit.getInstance().getService().getDynamicDetail(map);
        } else {
            return DataRetrofit.getInstance().getService().deleteDynamic(map);
        }
    }

    /**
     * State 3 gives the first hot activity and state 1 the user's own activity list. Every other
     * state, 0 and 2 included, gets the hot activity list.
     */
    public static Observable<ActivityListBean> getActivitys(int state, Map<String, Object> map) {


        switch (state) {
            case 3:
                return DataRetrofit.getInstance().getService().getActivitys("NewRaceInfo/GetFirstHotActivity", map);
            case 1:
                return DataRetrofit.getInstance().getService().getActivitys("ActivityInfo/GetMyActivityList", map);
            default:
                return DataRetrofit.getInstance().getService().getActivitys("NewRaceInfo/GetHotActivityList", map);
        }

    }

    public static Observable<ActivityDetailBean> getActivitiMessage(int activitiId) {
        return DataRetrofit.getInstance().getService().getActivitiMessage(activitiId);
    }

    /**
     * personcount is forwarded as given; zero or negative counts are not checked here.
     */
    public static Observable<BaseBean> joinNormalActivity(int activitiId, int personcount) {
        return DataRetrofit.getInstance().getService().joinNormalActivity(activitiId,personcount);
    }


    /**
     * State 1 cancels the activity; any other state quits it.
     */
    public static Observable<BaseBean> quitOrCancelActivity(int activitiId, int state) {

        if (state==1){
            return DataRetrofit.getInstance().getService().cancelActivity(activitiId);
        }else {
            return DataRetrofit.getInstance().getService().quitActivity(activitiId);
        }

    }

    public static Observable<ReserveProjectBean> getAppointmentProjectList(int raceid,String appointdate) {
        return DataRetrofit.getInstance().getService().getAppointmentProjectList( raceid,appointdate);
    }

    /**
     * Both paths send the same three values; only the service method differs.
     */
    public static  Observable<ReserveHCBean> getHCProjectList(int raceid , int memberid, String appointdate, int projectType){
        // HORSE lists horse projects; every other type lists coach projects.
        if (projectType==ReserveHCBean.HORSE){
            return DataRetrofit.getInstance().getService().getHorseProjectList( raceid,memberid,appointdate);
        }else {
            return DataRetrofit.getInstance().getService().getCoachProjectList(raceid,memberid,appointdate);
        }
    }

    /**
     * Passes a null extra, which the full overload then puts into the pay intent as a null "extra"
     * string.
     */
    public static void checkBeforeCreateOrder(BaseActivity activity, final double totalPrice, Map<String, Object> m) {
        checkBeforeCreateOrder(activity, totalPrice, m, null);
    }

    /**
     * Asks the server to price the order described by m, then either opens PayCheckActivity or
     * tells the user why not. The progress dialog uses the same two-subscribeOn pattern as report,
     * so it appears on the main thread.
     */
    public static void checkBeforeCreateOrder(final BaseActivity activity, final double totalPrice, Map<String, Object> m, final String extra) {
        Observable<OrderCheckBean> observable = DataRetrofit.getInstance().getService().checkBeforeCreateOrder(m);
        activity.addSubscription(observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        activity.showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderCheckBean>() {
                    @Override
                    public void onCompleted() {
                        activity.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeProgressDialog();
                        // Failures go to the activity's shared handleError after the dialog is
                        // removed, so no pay screen opens.
                        activity.handleError(e);
                    }

                    @Override
                    public void onNext(OrderCheckBean bean) {
                        // On status 1, the server's totalprice and the caller's totalPrice both
                        // pass through MyUtils.formatDouble before comparison. Only a match opens
                        // the pay screen; a mismatch shows the wrong-order toast and nothing else
                        // happens.
                        if(bean.status == 1){//验证钱无误，进入确认界面
                            if(MyUtils.formatDouble(bean.totalprice) == MyUtils.formatDouble(totalPrice)) {
                                // The pay screen gets the server's guid, discounts, balances and
                                // coupon list. "money" is the caller's totalPrice, which the check
                                // above has just matched against the server total.
                                Intent payIntent = new Intent(activity, PayCheckActivity.class);
                                payIntent.putExtra("extra", extra);
                                payIntent.putExtra("guid", bean.guid);
                                payIntent.putExtra("money", totalPrice);
                                payIntent.putExtra("clubdiscount", bean.clubdiscount);
                                payIntent.putExtra("rideCardCoupons", bean.rideCardCoupons);
                                payIntent.putExtra("memberBalance", bean.memberBalance);
                                payIntent.putExtra("maxMemberBalanceAmount", bean.maxMemberBalanceAmount);
                                payIntent.putParcelableArrayListExtra("coupons", bean.coupons);
                                // Request code 1 is fixed, so the calling activity's
                                // onActivityResult must treat code 1 as the return from
                                // PayCheckActivity.
                                activity.startActivityForResult(payIntent, 1);
                            }else {
                                ToastUtils.showToast(activity, R.string.wrong_order_default);
                            }
                        }else if (bean.status == -201) {
                            // Status -201 goes to the activity's shared status handling with false
                            // as the last argument. Every other status that is not 1 falls through
                            // to the tip dialog below.
                            activity.handleErrorStatus(bean.status, bean.message, false);
                        } else {
                            // The dialog shows the server message under the tip title; its button
                            // listener does nothing extra.
                            activity.showDialog(activity.getResources().getString(R.string.tip), bean.message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    }
                }));
    }

    /**
     * Same check request as checkBeforeCreateOrder, returned raw: no price comparison, dialog or
     * navigation. The caller must read status and totalprice itself.
     */
    public static Observable<OrderCheckBean> checkBeforeCreateOrderOwn( Map<String, Object> m) {
        return DataRetrofit.getInstance().getService().checkBeforeCreateOrder(m);
    }

    public static Observable<BaseBean> createOrder( Map<String, Object> m) {
        return DataRetrofit.getInstance().getService().createOrder(m);
    }

    /**
     * Takes the same two arguments as userBalancePayout but calls a separate service method; total
     * is sent as given, with no rounding here.
     */
    public static Observable<BaseBean> userRaceBalancePayout(String orderIteminfo, double total) {
        return DataRetrofit.getInstance().getService().userRaceBalancePayout(orderIteminfo, total);
    }

    public static Observable<BaseBean> userBalancePayout(String orderIteminfo, double total) {
        return DataRetrofit.getInstance().getService().userBalancePayout(orderIteminfo, total);
    }

    /**
     * The Alipay and WeChat pay calls take the same kind of map but return different reply types,
     * GetPayInfo and GetWxPayInfo.
     */
    public static Observable<GetPayInfo> createAlipayPay(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().createAlipayPay(map);
    }

    public static Observable<GetWxPayInfo> createWxPay( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().createWxPay(map);
    }

    /**
     * Replies with DyamicCommentBean, not the AddActivityMessage that addComment returns for
     * TYPE_BROAD_CAST_MESSAGE, though both add comments to a broadcast feed.
     */
    public static Observable<DyamicCommentBean> sendDynamicComment(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().sendDynamicComment(map);
    }

    public static Observable<GetPersonalInfo> getFriendDetail(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getFriendDetail(map);
    }

    public static Observable<BaseBean> changeBeiZhu(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().changeBeizhu(map);
    }

    public static Observable<BaseBean> dynamicSetZan(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().dynamicZan(map);
    }

    public static Observable<KnightStyleBean> getCoverPeople(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCoverPeople(map);
    }

    /**
     * Knight photos and activity photos share the GetKnightPhoto reply type and take a map each.
     */
    public static Observable<GetKnightPhoto> getKnightPhoto(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getKnightPhoto(map);
    }

    public static Observable<GetKnightPhoto> getActivityPhoto(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getActivityPhoto(map);
    }

    public static Observable<GetCrowdfundingList> getCrowdfundingList(int raceid) {
        return DataRetrofit.getInstance().getService().getCrowdfundingList( raceid);
    }

    public static Observable<GetSeatList> getSeatList(int raceId) {
        return DataRetrofit.getInstance().getService().getSeatList(raceId);
    }

    public static Observable<GetSeatDetail> getSeatDetail(int seatId) {
        return DataRetrofit.getInstance().getService().getSeatDetail(seatId);
    }

    public static Observable<GetCrowdfundingDetail> getCrowdfundingDetail(int id) {
        return DataRetrofit.getInstance().getService().getCrowdfundingDetail(id);
    }

    /**
     * The seat and crowdfunding after-detail calls share the GetMyHorseDetail reply, so callers
     * can parse both with the same bean.
     */
    public static Observable<GetMyHorseDetail> getSeatAfterDetail(int id) {
        return DataRetrofit.getInstance().getService().getSeatAfterDetail(id);
    }

    public static Observable<GetMyHorseDetail> getCrowdfundingAfterDetail(int id) {
        return DataRetrofit.getInstance().getService().getCrowdfundingAfterDetail(id);
    }


    public static Observable<BaseBean> changeRunning(int horseid, boolean running) {
        return DataRetrofit.getInstance().getService().changeRunning( horseid, running);
    }

    /**
     * runningVote and runningFeedVote below take the same id-and-boolean shape but call separate
     * service methods.
     */
    public static Observable<BaseBean> runningVote(int voteid, boolean agree) {
        return DataRetrofit.getInstance().getService().runningVote( voteid, agree);
    }

    /**
     * State 1 reads feed recharge info from the crowdfunding path; any other state uses the seats
     * path with the same map and reply type.
     */
    public static Observable<FeedChargeBean> getFeedChargeDetail(int state, Map<String, Object> map) {

        if (state == 1) {
            return DataRetrofit.getInstance().getService().getFeedChargeDetail("Crowdfunding/GetFeedRechargeInfo", map);
        } else {
            return DataRetrofit.getInstance().getService().getFeedChargeDetail("Seats/GetFeedRechargeInfo", map);
        }

    }

    /**
     * count is forwarded without any bounds check.
     */
    public static Observable<BaseBean> sellHorseBrand(int horseid, int count) {
        return DataRetrofit.getInstance().getService().sellHorseBrand( horseid, count);
    }

    public static Observable<FeedVoteInfo> getFeedVoteInfo(int horseid, int voteid) {
        return DataRetrofit.getInstance().getService().getFeedVoteInfo( horseid, voteid);
    }

    public static Observable<BaseBean> changeFeedWay(int horseid, String feeds) {
        return DataRetrofit.getInstance().getService().changeFeedWay( horseid, feeds);
    }

    public static Observable<BaseBean> runningFeedVote(int voteid, boolean agree) {
        return DataRetrofit.getInstance().getService().runningFeedVote( voteid, agree);
    }

    public static Observable<BaseBean> changeRyHorse(int seatuserid, int horseid) {
        return DataRetrofit.getInstance().getService().changeRyHorse( seatuserid, horseid);
    }

    /**
     * Crowdfunded horses and seat horses come back from two service methods as the same
     * GetAllMyHorses type.
     */
    public static Observable<GetAllMyHorses> getCrowdFundingHorse() {
        return DataRetrofit.getInstance().getService().getCrowdFundingHorse();
    }

    public static Observable<GetAllMyHorses> getSeatHorse() {
        return DataRetrofit.getInstance().getService().getSeatHorse();
    }

    /**
     * Codes 24 and 25 pick the crowdfunding and seats schedules. Any other code, such as 26 or 0,
     * gets the owner schedule from the crowdfunding path.
     */
    public static Observable<GetHorseSchedule> getHorseSchedule(int type, Map<String, Object> map) {
        if (type == 24) {
            return DataRetrofit.getInstance().getService().GetHorseSchedule("Crowdfunding/GetHorseSchedule", map);
        } else if (type == 25) {
            return DataRetrofit.getInstance().getService().GetHorseSchedule("Seats/GetHorseSchedule", map);
        } else {
            return DataRetrofit.getInstance().getService().GetHorseSchedule("Crowdfunding/GetHorseOwnerSchedule", map);
        }
    }

    /**
     * Codes 1 to 4 pick the personal, seat, race and appointment horse lists. Any other code is
     * sent to the default path with the same map, and its reply is still parsed as HorseListBean.
     */
    public static Observable<HorseListBean> getHorseList(int type, Map<String, Object> map) {
        switch (type) {
            case 1:
                return DataRetrofit.getInstance().getService().getHorseList("PersonalInfo/GetMyHorseList", map);
            case 2:
                return DataRetrofit.getInstance().getService().getHorseList("Seats/GetSeatHorses", map);
            case 3:
                return DataRetrofit.getInstance().getService().getHorseList("NewRaceInfo/GetHorseList", map);
            case 4:
                return DataRetrofit.getInstance().getService().getHorseList("AppointmentManager/GetAppointmentHorses", map);

            default:
                return DataRetrofit.getInstance().getService().getHorseList("ActivityInfo/AddActivityMessage", map);

        }
    }

    /**
     * Search results use GetMyFriend, the same reply type as the friend list in getFriends and as
     * selectTeacher.
     */
    public static Observable<GetMyFriend> searchFriend( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().searchFriend( map);
    }

    /**
     * Deleting, cancelling, confirming a refund and committing an order all reply with
     * GetMyOrders, the same type as the list call.
     */
    public static Observable<GetMyOrders> deleteOrder( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().deleteOrder( map);
    }

    public static Observable<GetMyOrderById> getMyOrderById( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getMyOrderById( map);
    }

    public static Observable<GetMyOrders> getMyOrders( Map<String, Object> map,int mTabType) {
        // The caller's map is changed in place and keys are only ever added. Reusing one map
        // across tabs keeps earlier filters: TYPE_UN_PAY followed by TYPE_REFUND sends both
        // payment_status=1 and refunded=1. Other tabs add no filter.
        switch (mTabType) {
            case GetMyOrders.TYPE_UN_PAY:
                map.put("payment_status", 1);
                break;
            case GetMyOrders.TYPE_PAY_DONE:
                map.put("payment_status", 2);
                break;
            case GetMyOrders.TYPE_REFUND:
                map.put("refunded", 1);
                break;

        }
        // The endpoint path is the same for every tab; only the filter keys added above differ.
        return DataRetrofit.getInstance().getService().getMyOrders("OrderInfo/GetOrderList", map);
    }

    public static Observable<GetMyOrders> cancelOrder( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().cancelOrder( map);
    }

    public static Observable<GetRefundInfo> getRefundInfo( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRefundInfo( map);
    }

    public static Observable<GetMyOrders> refundConfirm( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().refundConfirm( map);
    }

    public static Observable<GetMyOrders> commitOrder( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().commitOrder( map);
    }

    public static Observable<GetOrderEduDetail> getOrderEduDetail( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getOrderEduDetail( map);
    }

    public static Observable<BaseBean> evaluateCoach( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().evaluateCoach(map);
    }

    public static Observable<RaceListBean> getRaceList( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRaceList( map);
    }

    public static Observable<RaceDetailBean> getRaceInfoCover( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRaceInfoCover(map);
    }

    /**
     * Race detail is selected by id alone, while the cover and out calls around it take a map.
     */
    public static Observable<RaceBean> getRaceInfoDetail(int raceid) {
        return DataRetrofit.getInstance().getService().getRaceInfoDetail(raceid);
    }

    public static Observable<RaceOutBean> getRaceInfoOut( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRaceInfoOut( map);

    }

    public static Observable<CommentImageBean> getRaceCommentList( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRaceCommentList( map);
    }

    public static Observable<CoachListBean> getCoachList( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCoachList( map);
    }

    public static Observable<CoachListBean> getCoachListReserve(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCoachListReserve(map);
    }

    public static Observable<BaseBean> rewardHorse(Map<String, Object> map) {
         return DataRetrofit.getInstance().getService().rewardHorse(map);
    }

    public static Observable<HorseBean> getHorseDetail(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getHorseDetail(map);
    }

    /**
     * Horse comments and race comments share the CommentImageBean reply type.
     */
    public static Observable<CommentImageBean> getHorseComment(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getHorseComment(map);
    }

    /**
     * Horse detail and horse match detail share HorseBean, each selected by its own map.
     */
    public static Observable<HorseBean> getHorseMatchDetail(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getHorseMatchDetail(map);
    }

    public static Observable<BaseBean> collectHorse( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().collectHorse( map);
    }

    public static Observable<HorseRewardBean> getRewardData( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRewardData( map);
    }

    public static Observable<GetTraceList> getRideLog() {
        return DataRetrofit.getInstance().getService().getRideLog();
    }

    public static Observable<GetTraceRankList> getRideRank(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRideRank(map);
    }

    public static Observable<GetTraceScore> getTraceScore(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getTraceScore(map);
    }

    public static Observable<GetTraceComment> getTraceComment(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getTraceComment(map);
    }

    /**
     * Deleting a ride-log comment replies with GetTraceComment, the same type used to fetch those
     * comments.
     */
    public static Observable<GetTraceComment> delRidLogComment(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().delRidLogComment(map);
    }

    public static Observable<TraceCommit> CommitRideLog(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().CommitRideLog(map);
    }

    public static Observable<GetOffActivity> getOffActivity(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getOffActivity(map);
    }

    /**
     * Takes no arguments, like checkCityVersion below; any comparison of the city data with its
     * version is left to the callers.
     */
    public static Observable<GetCityList> getCityList() {
        return DataRetrofit.getInstance().getService().getCityList();
    }

    public static Observable<GetLastUpdate> checkCityVersion() {
        return DataRetrofit.getInstance().getService().checkCityVersion();
    }

    /**
     * Type 1 fetches notices; any other type fetches mail, both as GetMailsBean.
     */
    public static Observable<GetMailsBean> getMessage(int type) {
        if (type == 1) {
            return DataRetrofit.getInstance().getService().getNoticeList();
        } else {
            return DataRetrofit.getInstance().getService().getEmailList();

        }

    }

    /**
     * The withdraw call and checkBind share the CheckBindBean reply type.
     */
    public static Observable<CheckBindBean> getWithDraw(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getWithdraw(map);
    }

    public static Observable<BaseBean> getCode(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCode(map);
    }

    public static Observable<CheckBindBean> checkBind() {
        return DataRetrofit.getInstance().getService().checkBind();
    }

    public static Observable<BaseBean> deleteMessage(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().deleteMessage(map);
    }

    public static Observable<SilverBean> getSilver() {
        return DataRetrofit.getInstance().getService().getSilver();
    }

    /**
     * Takes no arguments and returns IntegralBean, unlike getMyIntegralLogs further down, which
     * takes a map and returns GetMyIntegralLogs.
     */
    public static Observable<IntegralBean> GetMyIntegralLog() {
        return DataRetrofit.getInstance().getService().GetMyIntegralLog();
    }

    public static Observable<GetMarketInfo> getMark() {
        return DataRetrofit.getInstance().getService().getMark();

    }

    /**
     * Replies with OrderCheckBean, the type that checkBeforeCreateOrderOwn uses, but through its
     * own service method.
     */
    public static Observable<OrderCheckBean> checkOrder(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().checkOrder(map);
    }

    public static Observable<BaseBean> loginOut() {
        return DataRetrofit.getInstance().getService().loginOut();
    }

    public static Observable<GetCoachInfoById> getCoachDetail(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCoachDetail(map);
    }

    public static Observable<GetCoachScore> getCoachScore(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCoachScore(map);
    }

    public static Observable<BaseBean> likeSome(int type, Map<String, Object> map) {
        // Cases are keyed by the callers' BaseBean.LIKE_ codes. LIKE_COACH and UNLIKE_COACH are
        // the like and cancel calls for a coach. Any unlisted type uses the same endpoint as
        // LIKE_NEWS_COMMENT.
        switch (type) {
            case BaseBean.LIKE_COACH:
                return DataRetrofit.getInstance().getService().likeSome("RaceInfo/CoachParise", map);
            case BaseBean.LIKE_RACE_COMMENT:
                return DataRetrofit.getInstance().getService().likeSome("NewRaceInfo/RaceEduParise", map);
            case BaseBean.UNLIKE_COACH:
                return DataRetrofit.getInstance().getService().likeSome("RaceInfo/CoachCancleParise", map);
            case BaseBean.LIKE_TRADE:
                return DataRetrofit.getInstance().getService().likeSome("Trade/SetLikeCommnet", map);
            case BaseBean.LIKE_ACTIVITY_REPLY:
                return DataRetrofit.getInstance().getService().likeSome("NewRaceInfo/ActivityMessageParise", map);
            case BaseBean.LIKE_RACE_COMMENT_REPLY:
                return DataRetrofit.getInstance().getService().likeSome("NewRaceInfo/RaceMessageParise", map);

            case BaseBean.LIKE_HORSE_COMMENT:
                return DataRetrofit.getInstance().getService().likeSome("NewInterface/HorseCommentParise", map);

            case BaseBean.LIKE_HORSE_COMMENT_REPLY:
                return DataRetrofit.getInstance().getService().likeSome("NewInterface/CommentMessageParise", map);

            case BaseBean.LIKE_NEWS_COMMENT:
                return DataRetrofit.getInstance().getService().likeSome("NewRaceInfo/InfomationParise", map);

            case BaseBean.LIKE_TRACE:
                return DataRetrofit.getInstance().getService().likeSome("RidingRecord/UserTopParise", map);

            case BaseBean.LIKE_BOARDCAST:
                return DataRetrofit.getInstance().getService().likeSome("Circle/BroadCastParise", map);

            case BaseBean.LIKE_BOARDCAST_COMMENT:
                return DataRetrofit.getInstance().getService().likeSome("Circle/CommentParise", map);


            default://infomation
                return DataRetrofit.getInstance().getService().likeSome("NewRaceInfo/InfomationParise", map);
        }
    }

    /**
     * Redeeming a code replies with InviteInfo rather than a plain BaseBean.
     */
    public static Observable<InviteInfo> useCode(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().useCode(map);
    }

    /**
     * getMyInherit and inheritDetail share the GetMyInherit reply type, each with its own map.
     */
    public static Observable<GetMyInherit> getMyInherit(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getMyInherit(map);

    }


    /**
     * getCoupons and getMyCoupons share the CouponsBean reply type.
     */
    public static Observable<CouponsBean> getCoupons(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCoupons(map);

    }

    public static Observable<PersonalPhotoBean> getPersonalPhoto(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getPersonalPhoto(map);

    }

    public static Observable<BaseBean> deletePhoto(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().deletePhoto(map);

    }

    public static Observable<BaseBean> setCover(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().setCover(map);

    }

    public static Observable<BaseBean> addPhoto(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().addPhoto(map);

    }

    public static Observable<BaseBean> reSetPwd(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().resetPwd(map);

    }

    /**
     * @param step 0:校验用户名、1:注册、2:验证验证码、其他:设置密码
     */
    public static Observable<BaseBean> register(int step, Map<String, Object> map) {
        // Each step is a separate request and this method keeps no state between steps, so the
        // caller must put whatever each step needs into that step's own map.
        if (step == 0)
            return DataRetrofit.getInstance().getService().register("Login/TestRegisteredUserByName", map);
        else if (step == 1)
            return DataRetrofit.getInstance().getService().register("Login/RegisteredUserByName", map);
        else if (step == 2)
            return DataRetrofit.getInstance().getService().register("Login/CheckVerificationCode", map);
        else
            return DataRetrofit.getInstance().getService().register("Login/SettingPassword", map);
    }

    public static Observable<BaseBean> lookSetting(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().lookSetting(map);

    }

    public static Observable<BaseBean> changePwd(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().changgePwd(map);
    }

    public static Observable<BaseBean> feedBack(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().feedBack(map);
    }

    public static Observable<ActivityThemeBean> getThemeList() {
        return DataRetrofit.getInstance().getService().getThemeList();
    }

    /**
     * Replies with LoginBean, the same type as login, so its result can be handled the same way.
     */
    public static Observable<LoginBean> specialLogin(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().specialLogin(map);
    }

    /**
     * Uploading the phone book replies with UploadAddressListBean, while getPhoneList below
     * returns PhoneBookBean.
     */
    public static Observable<UploadAddressListBean> uploadPhoneList(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().uploadPhone(map);
    }

    public static Observable<PhoneBookBean> getPhoneList() {
        return DataRetrofit.getInstance().getService().getPhoneList();
    }

    public static Observable<BaseBean> getSilvers(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getSilvers(map);
    }

    public static Observable<BaseBean> confirmPass(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().confirmPass(map);
    }

    public static Observable<RacePhotoBean> getPhotoList(int type, Map<String, Object> map) {
        // Type 0 loads race photos; any other type loads off-activity photos, both as
        // RacePhotoBean.
        return DataRetrofit.getInstance().getService().getPhotoList((type == 0 ? "RaceInfo/GetRacePhoto" : "RaceInfo/GetOffActivityPhoto"), map);
    }

    public static Observable<GetHorsePhoto> getHorsePhotoList(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getHorsePhotoList(map);
    }

    public static Observable<BaseBean> sendGift(int type, Map<String, Object> d) {
        // Case 0 and default share the coupon path. Case 1 is matched by value, so putting default
        // above it does not stop code 1 from reaching the course path; every other code gives
        // coupons.
        switch (type) {
            case 0:
            default:
                return DataRetrofit.getInstance().getService().sendGift("PersonalInfo/GiveCoupons", d);
            case 1:
                return DataRetrofit.getInstance().getService().sendGift("CourseInfo/GiveCourse", d);
        }

    }

    public static Observable<CouponsBean> getMyCoupons(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getMyCoupons(map);
    }

    public static Observable<BaseBean> receiveCoupon(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().receiveCoupon(map);
    }

    public static Observable<GetMyInherit> inheritDetail(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().inheritDetail(map);
    }

    /**
     * Codes 0 to 2 pick the three detail paths; any other code, such as 3 or -1, uses the same
     * path as 0.
     */
    public static Observable<GetPointRecordList> getPointRecordList(int type, Map<String, Object> map) {
        switch (type) {
            case 0:
                return DataRetrofit.getInstance().getService().getPointRecordList("PersonalInfo/GetKmDetails", map);
            case 1:
                return DataRetrofit.getInstance().getService().getPointRecordList("PersonalInfo/GetHrDetails", map);
            case 2:
                return DataRetrofit.getInstance().getService().getPointRecordList("PersonalInfo/GetOtherDetails", map);

            default:
                return DataRetrofit.getInstance().getService().getPointRecordList("PersonalInfo/GetKmDetails", map);
        }
    }

    public static Observable<GradeBean> getGradeList() {
        return DataRetrofit.getInstance().getService().getGradeList();
    }

    public static Observable<GetGradeDetails> GetGradeDetails(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().GetGradeDetails(map);
    }

    public static Observable<GetMyFriend> selectTeacher() {
        return DataRetrofit.getInstance().getService().selectTeacher();
    }

    public static Observable<CourseListBean> getCourseList(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCourseList(map);
    }

    public static Observable<CourseChainList> getChainRaceList(int courseId) {
        return DataRetrofit.getInstance().getService().getChainRaceList(courseId);
    }

    public static Observable<CourseMineBean> getMineCourseList(int raceid) {
        return DataRetrofit.getInstance().getService().getMineCourseList(raceid);
    }

    /**
     * Flag 0 gives the public course detail; any other flag gives the user's own course detail for
     * selling, both as CourseDetailBean.
     */
    public static Observable<CourseDetailBean> getCourseDetail(int courseId, int flag) {
        if (flag == 0)
            return DataRetrofit.getInstance().getService().getCourseDetail(courseId);
        else
            return DataRetrofit.getInstance().getService().getCourseMineDetailForSell(courseId);
    }

    public static Observable<CourseDetailBean> getCourseMineDetail(int id, int raceid) {
        return DataRetrofit.getInstance().getService().getCourseMineDetail(id, raceid);
    }

    /**
     * sellPrice goes to the server as a string; it is neither parsed nor checked here.
     */
    public static Observable<BaseBean> sellCourse(int id, String sellPrice) {
        return DataRetrofit.getInstance().getService().sellCourse(id, sellPrice);
    }

    public static Observable<BaseBean> cancleCourse(int id) {
        return DataRetrofit.getInstance().getService().cancleCourse(id);
    }

    public static Observable<CourseAppointBean> getCourseAppoint(int courseid, int raceid) {
        return DataRetrofit.getInstance().getService().getCourseAppoint(courseid, raceid);
    }

    /**
     * This overload takes four separate values and returns CourseRulesBean. The one below takes a
     * map and a step and returns ScheduleTimesBean.
     */
    public static Observable<CourseRulesBean> getCourseSchedule(int raceid, int coachid, int courseid, String startDate) {
        return DataRetrofit.getInstance().getService().getCourseSchedule(raceid, coachid, courseid, startDate);
    }

    /**
     * Same CourseCoachBean reply type as getMasterReserveCoach, each selected by its own map.
     */
    public static Observable<CourseCoachBean> getCourseCoachByTime(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCoachByTime(map);
    }

    public static Observable<ScheduleTimesBean> getCourseSchedule(Map<String, Object> map, int step) {
        // Step 1 uses the course path and 2 the crowdfunding path; any other step, 0 included,
        // uses the seats path with the same map.
        if (step == 1)
            return DataRetrofit.getInstance().getService().getCourseSchedule("CourseInfo/GetTimes", map);
        else if (step == 2)
            return DataRetrofit.getInstance().getService().getCourseSchedule("Crowdfunding/GetTimes", map);
        else
            return DataRetrofit.getInstance().getService().getCourseSchedule("Seats/GetTimes", map);
    }

    public static Observable<CourseKkDateBean> getCourseDatekkList() {
        return DataRetrofit.getInstance().getService().getCourseDatekkList();
    }

    public static Observable<CourseKkListBean> getCoursekkList(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCoursekkList(map);
    }

    public static Observable<CourseKkDetailBean> getCoursekkDetail(int id, String date) {
        return DataRetrofit.getInstance().getService().getCoursekkDetail(id, date);
    }

    public static Observable<SigninBean> signin() {
        return DataRetrofit.getInstance().getService().Sign();
    }

    public static Observable<MsgNumBean> getMsgNum() {
        return DataRetrofit.getInstance().getService().getMyNewInfomationNum();
    }

    public static Observable<MsgLsitBean> getMsgList(int type) {

        // The type value is forwarded as given; no mapping happens here.
        return DataRetrofit.getInstance().getService().getMyNewInfomation(type);
    }

    /**
     * getMyTravels and getHistoryTravels share TripBean; only the history call takes a filter map.
     */
    public static Observable<TripBean> getMyTravels() {
        return DataRetrofit.getInstance().getService().getMyTravels();
    }

    public static Observable<GetTripIndex> getTripIndex() {
        return DataRetrofit.getInstance().getService().getTripIndex();
    }


    public static Observable<TripBean> getHistoryTravels(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getHistoryTravels(map);
    }

    public static Observable<TripEvaluateData> getTravelsEvaluate(int travelId) {
        return DataRetrofit.getInstance().getService().getTravelsEvaluate(travelId);
    }

    /**
     * The evaluation text is sent as one string alongside the travel id.
     */
    public static Observable<BaseBean> travelsEvaluate(int travelId, String evaluate) {
        return DataRetrofit.getInstance().getService().travelsEvaluate(travelId, evaluate);
    }

    public static Observable<TripEvaluateDetail> getTravelAssessDetail(int travelId) {
        return DataRetrofit.getInstance().getService().getTravelAssessDetail(travelId);
    }

    public static Observable<CommentBean> getComments(int state, Map<String, Object> map) {

        // State 1 has no case and, like any unlisted value, gets the same list as
        // GET_ACTIVITY_PAGING. The _2JI codes select the New variants of the lists for
        // GET_ACTIVITY_PAGING and GET_REPLYLIST.
        switch (state) {
            case CommentBean.GET_ACTIVITY_PAGING://活动
                return DataRetrofit.getInstance().getService().getComments("NewInterface/GetActivityPaging", map);
            case CommentBean.GET_REPLYLIST:
                return DataRetrofit.getInstance().getService().getComments("NewInterface/GetReplyList", map);
            case CommentBean.GET_INFO_REPLYLIST://资讯
                return DataRetrofit.getInstance().getService().getComments("NewInterface/GetInfoReplyList", map);
            case CommentBean.GET_COMMENTLIST://交易
                return DataRetrofit.getInstance().getService().getComments("Trade/GetCommentList", map);
            case CommentBean.GET_MESSAGE_REPLYLIST://消息
                return DataRetrofit.getInstance().getService().getComments("NewInterface/GetMessageReplyList", map);
            case CommentBean.GET_DYNAMIC_COMMENTLIST:
                return DataRetrofit.getInstance().getService().getComments("Circle/GetBroadCommentList", map);

            case CommentBean.GET_HORSE_COMMESSAGELIST:
                return DataRetrofit.getInstance().getService().getComments("NewInterface/GetHorseComMessageList", map);
            case CommentBean.GET_RACE_MESSAGELIST:
                return DataRetrofit.getInstance().getService().getComments("NewInterface/GetRaceMessageList", map);
            case CommentBean.GET_ACTIVITY_COMMENT_LIST_2JI:
                return DataRetrofit.getInstance().getService().getComments("NewInterface/NewGetActivityPaging", map);

            case CommentBean.GET_NEWS_COMMENT_LIST_2JI:
                return DataRetrofit.getInstance().getService().getComments("NewInterface/NewGetReplyList", map);

            default:
                return DataRetrofit.getInstance().getService().getComments("NewInterface/GetActivityPaging", map);
        }
    }

    public static Observable<BaseBean> deleteComment(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().deleteComment(map);
    }

    /**
     * @param type 0 活动评论，2 交易评论（map 中 "id" 为字符串），其他走 deleteComment
     */
    public static Observable<BaseBean> delCommentMessage(Map<String, Object> map, int type) {

        // Case 1 and default make the same deleteComment call.
        switch (type) {
            case 0:
                return DataRetrofit.getInstance().getService().delActivityComment(map);
            case 1:
                return DataRetrofit.getInstance().getService().deleteComment(map);
            case 2:
            {
                // The id must be stored in the map as a String. An Integer value throws
                // ClassCastException and text that is not a number throws NumberFormatException; a
                // missing key gives null, which parseInt also rejects. These are thrown from this
                // call before any Observable exists, so a subscriber's onError never sees them.
                int id = Integer.parseInt((String)map.get("id"));
                return DataRetrofit.getInstance().getService().delTradeComment(id);
            }

            default:
                return DataRetrofit.getInstance().getService().deleteComment(map);

        }

    }

    public static Observable<NewsDetail> getNewsDetail(int newId) {
        return DataRetrofit.getInstance().getService().getNewsDetail(newId);
    }

    public static Observable<BaseBean> deleteMyMsg(int messageId) {

        return DataRetrofit.getInstance().getService().deleteMyMsg(messageId);
    }

    public static Observable<BaseBean> settinghasRead(int type) {
        return DataRetrofit.getInstance().getService().settinghasRead(type);
    }


    /**
     * The installed version number is sent as an int.
     */
    public static Observable<UPdateAPK> updateAPK(int versionNo) {
        return DataRetrofit.getInstance().getService().updateAPK(versionNo);
    }


    public static Observable<TravelListBean> getTravelList() {
        return DataRetrofit.getInstance().getService().getTravelList();
    }


    /**
     * The summer camp list takes a map; the travel list above takes no arguments.
     */
    public static Observable<SummerCampListBean> getSummerCampList(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getSummerCampList(map);
    }

    public static Observable<ExActivityBean> getExActivity(int type,int id){

        // TRAVEL and SUMMER pick travel and summer details. Any other type leaves the switch and
        // gets the travel detail below.
        switch (type){
            case ExActivityActivity.TRAVEL:
                return DataRetrofit.getInstance().getService().getExActivityDetail("Travel/GetTravelDetails",id);
            case ExActivityActivity.SUMMER:
                return DataRetrofit.getInstance().getService().getExActivityDetail("Travel/GetSummerDetails",id);
        }
        return DataRetrofit.getInstance().getService().getExActivityDetail("Travel/GetTravelDetails",id);
    }

    /**
     * Reading contribute info and contributing both reply with ContributeInfo.
     */
    public static Observable<ContributeInfo> GetContributeInfo() {
        return DataRetrofit.getInstance().getService().GetContributeInfo();
    }

    public static Observable<ContributeInfo> ContributeHr(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().ContributeHr(map);
    }

    /**
     * Getting own and other users' ride cards replies with RideCardInfoBean; sending, up and down
     * reply with RideCardsOperateBean. Each takes a map as given.
     */
    public static Observable<RideCardInfoBean> getRideCoupons(Map<String,Object> map) {
        return DataRetrofit.getInstance().getService().getRideCoupons(map);
    }
    public static Observable<RideCardsOperateBean> sendRideCoupons(Map<String,Object> map) {
        return DataRetrofit.getInstance().getService().sendRideCoupons(map);
    }
    public static Observable<RideCardsOperateBean> upRideCoupons(Map<String,Object> map) {
        return DataRetrofit.getInstance().getService().upRideCoupons(map);
    }
    public static Observable<RideCardsOperateBean> downRideCoupons(Map<String,Object> map) {
        return DataRetrofit.getInstance().getService().downRideCoupons(map);
    }
    public static Observable<RideCardInfoBean> getOtherRideCards(Map<String,Object> map) {
        return DataRetrofit.getInstance().getService().getOtherRideCards(map);
    }


    /**
     * Match lists and match news are each selected by one int id.
     */
    public static Observable<HorseMatchListBean> getMoreHorseMatch(int id) {
        return DataRetrofit.getInstance().getService().getMoreHorseMatch(id);
    }

    public static Observable<HorseMatchNewsListBean> getMoreHorseNews(int id) {
        return DataRetrofit.getInstance().getService().getMoreHorseNews(id);
    }

    /**
     * VIP offers are selected by race id, while personal VIPs take a map.
     */
    public static Observable<BuyVipInfo> GetVIPList(int raceid){
        return DataRetrofit.getInstance().getService().GetVIPList(raceid);
    }

    public static Observable<VipInfo> GetPersonalVIPs(Map<String,Object> map){
        return DataRetrofit.getInstance().getService().GetPersonalVIPs(map);
    }

    public static Observable<IncomeBean> getBalanceLogs(Map<String,Object> map) {
        return DataRetrofit.getInstance().getService().getBalanceLogs(map);
    }

    public static Observable<CourseCoachBean> getMasterReserveCoach(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getMasterReserveCoach(map);
    }

    /**
     * Usable and historical horse brands share HorseBrandInfo; toggleHorseBrandSell below takes a
     * map and replies with BaseBean.
     */
    public static Observable<HorseBrandInfo> GetMyUseableHorseBrands(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().GetMyUseableHorseBrands(map);
    }

    public static Observable<HorseBrandInfo> GetMyHistoryHorseBrands(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().GetMyHistoryHorseBrands(map);
    }

    public static Observable<BaseBean> toggleHorseBrandSell(Map<String, Object> map){
        return DataRetrofit.getInstance().getService().toggleHorseBrandSell(map);
    }

    public static Observable<MyAddressBean> GetUserRecAddress() {
        return DataRetrofit.getInstance().getService().getUserRecAddress();
    }

    /**
     * Type 1 updates the address tied to a crowdfunding order; any other type uses the general
     * add-or-update call, both replying with AddressBean.
     */
    public static Observable<AddressBean> addOrUpdateReceiveAddress(Map<String,Object> map, int type) {

        if(type==1){
            return DataRetrofit.getInstance().getService().updateWXOrAddressByCrowdfundOrderId(map);
        }else {
             return DataRetrofit.getInstance().getService().addOrUpdateReceiveAddress( map);
        }

    }

    /**
     * List, detail, plan and bank info for race crowdfunding each take a map and reply with their
     * own bean type.
     */
    public static Observable<CrowdfoundinglistBean> getRaceCrowdfundingList(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRaceCrowdfundingList( map);
    }

    public static Observable<CrowdfoundingdetailBean> getRaceCrowdfundingDetail(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRaceCrowdfundingDetail(map);
    }

    public static Observable<RaceCrowdfundingPlanBean> getRaceCrowdfundingPlan(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRaceCrowdfundingPlan(map);
    }

    public static Observable<BankBean> getCrowdfundingBankInfo(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getCrowdfundingBankInfo( map);
    }

    public static Observable<BaseBean> confirmPayment( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().confirmPayment(map);
    }

    /**
     * The order list and the single order detail for crowdfunding each take their own map.
     */
    public static Observable<GetCrowdfundingOrders> getMyCrowdfundingList( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getMyCrowdfundingList( map);
    }

    public static Observable<GetCrowdfundingOrderById> getMyCrowdfundingOrderDetails(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getMyCrowdfundingOrderDetails( map);
    }

    public static Observable<BaseBean> deleteReceiveAddress(Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().deleteReceiveAddress(map);
    }

    /**
     * The code is sent as given.
     */
    public static Observable<BaseBean> codeExchange(String kmCode) {
        return DataRetrofit.getInstance().getService().codeExchange(kmCode);
    }

    /**
     * getMyRaces returns RaceListBean while getMyRace below returns MainIndexBean, though both
     * take only a coordinate string.
     */
    public static Observable<RaceListBean> getMyRaces(String coordinate) {
        return DataRetrofit.getInstance().getService().getMyRaces(coordinate);
    }

    /**
     * Adding a race and changing the default race each send one race id.
     */
    public static Observable<BaseBean> addRaces(int raceId) {
        return DataRetrofit.getInstance().getService().addRaces(raceId);
    }

    public static Observable<BaseBean> changeMyRace( int defaultRaceId ) {
        return DataRetrofit.getInstance().getService().changeMyRace( defaultRaceId);
    }

    public static Observable<MainIndexBean> getMyRace( String coordinate) {
        return DataRetrofit.getInstance().getService().getMyRace( coordinate);
    }

    public static Observable<AnnouncementBean> getRaceAnnouncement( int raceid) {
        return DataRetrofit.getInstance().getService().getRaceAnnouncement( raceid);
    }

    public static Observable<AssociationInfoBean> getAssociationInfo( int associationId) {
        return DataRetrofit.getInstance().getService().getAssociationInfo( associationId);
    }

    /**
     * Takes an association id, like getAssociationInfo, but replies with AssociationInfoMineBean.
     */
    public static Observable<AssociationInfoMineBean> getMyAssociations( int associationId) {
        return DataRetrofit.getInstance().getService().getMyAssociations( associationId);
    }

    public static Observable<AnnouncementApplyBean> getAssociationProjects( int associationId) {
        return DataRetrofit.getInstance().getService().getAssociationProjects( associationId);
    }

    /**
     * Takes no arguments; the caller reads the code from AuthCodeBean.
     */
    public static Observable<AuthCodeBean> getAuthCode( ) {
        return DataRetrofit.getInstance().getService().getAuthCode( );
    }

    public static Observable<GetDuibaUrl> getDuibaUrl( ) {
        return DataRetrofit.getInstance().getService().getDuibaUrl( );
    }

    /**
     * Takes a map and returns GetMyIntegralLogs, unlike the argument-free GetMyIntegralLog above.
     */
    public static Observable<GetMyIntegralLogs> getMyIntegralLogs( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getMyIntegralLogs(map );
    }

    public static Observable<GetTasks> getTasks( ) {
        return DataRetrofit.getInstance().getService().getTasks( );
    }

    /**
     * Race user detail is selected by race id; the balance logs below take a map.
     */
    public static Observable<GetRacePersonalInfo> getRaceUserDetail( int raceid) {
        return DataRetrofit.getInstance().getService().getRaceUserDetail(  raceid);
    }

    public static Observable<GetRaceBalanceLogs> getRaceBalanceLogs( Map<String, Object> map) {
        return DataRetrofit.getInstance().getService().getRaceBalanceLogs(map );
    }

    /**
     * Takes no arguments and replies with SimpleBean; the count is read from that bean by the
     * caller.
     */
    public static Observable<SimpleBean> getUnPayOrderCount( ) {
        return DataRetrofit.getInstance().getService().getUnPayOrderCount( );
    }

}
