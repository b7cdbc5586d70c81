package com.alpha.knight.utils;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.bean.BaseBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片和表单一起上传（ApiRequest.uploadSome，pageType 300-309 决定接口），
 * 在 io 线程请求，主线程回调。
 */
public class UploadUtils {

    public interface OnUploadProcessListener {
        void initUpload();

        /** 上传成功，回复的 JSON 文本 */
        void onUploadDone(String responseMsg);

        /** 服务器返回失败状态 */
        void handleStatus(int status, String message);

        void onError(Throwable e);

        void onFinish();
    }

    public void startUpload(int pageType, String fieldName, Map<String, String> params, List<String> paths,
                            final OnUploadProcessListener listener) {
        listener.initUpload();
        // 没选的图片（null）和空值字段不发
        List<String> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                if (!StringUtils.isEmpty(path)) {
                    files.add(path);
                }
            }
        }
        Map<String, String> fields = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Observable<BaseBean> upload = ApiRequest.uploadSome(pageType, files, fields, fieldName);
        if (upload == null) {
            listener.onError(new IllegalArgumentException("unknown upload page type " + pageType));
            listener.onFinish();
            return;
        }
        upload.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        listener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                        listener.onFinish();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status == 1) {
                            listener.onUploadDone(new Gson().toJson(bean));
                        } else {
                            listener.handleStatus(bean.status, bean.message);
                        }
                    }
                });
    }
}
