package com.alpha.knight.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.PhoneBookBean;
import com.alpha.knight.bean.UploadAddressListBean;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.SideBar;
import com.alpha.knight.view.SuperEditText;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jetbrick.pinyin.ChinesePinyin;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @ClassName: PhoneBookActivity
 * @Description: 手机通讯录联系人，升序排列
 */

public class PhoneBookActivity extends BaseActivity {
    /**
     * Shows the device's contacts sorted by pinyin initial, with a search box and a letter side
     * bar. Rows matched to registered users by phone number can be followed; the rest are invited
     * by SMS.
     */
    private PhoneBookBean.PhoneBookComparator pinyinComparator;
    private ListView lstContacts;
    private PhoneBookAdapter ada = new PhoneBookAdapter();
    private List<PhoneBookBean.PhoneBook> localContacts;
    private TextView txtCatalog;
    private SideBar sideBar;
    private LoginBean.UserInfo userInfo;
    private SuperEditText setKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_book_1);
        userInfo = MyApplication.getInstance().getUserInfo();
        setTitle(R.string.friend_of_phone_book);
        pinyinComparator = new PhoneBookBean().new PhoneBookComparator();
        lstContacts = findViewById(R.id.lv_contacts);
        lstContacts.setAdapter(ada);
        //设置显示条件
        setKey = findViewById(R.id.set_key);
        setKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<PhoneBookBean.PhoneBook> filterDates = new ArrayList<>();
                // Empty input shows localContacts itself rather than a copy, so the sort below
                // reorders that list in place.
                if (TextUtils.isEmpty(s.toString())) {
                    //为空时显示原本数据
                    filterDates = localContacts;
                } else {
                    filterDates.clear();
                    for (PhoneBookBean.PhoneBook sortModel : localContacts) {
                        // Name and input are both lower-cased, so matching ignores case. A contact
                        // passes if its name contains the input or its first-letter pinyin starts
                        // with it.
                        String phoneBookName = sortModel.name.toLowerCase();
                        //条件1：名字包含输入的文字
                        if (phoneBookName.indexOf(s.toString().toLowerCase()) != -1 ||
                                //条件2：名字的拼音首字母以输入的文字开头
                                ChinesePinyin.getInstance().getFirstPinyin(phoneBookName.trim()).toLowerCase().startsWith(s.toString().toLowerCase())) {
                            //符合任一条件的就加入列表中
                            filterDates.add(sortModel);
                        }
                    }
                }
                //更新数据ui
            try{
                    // A failure while sorting or refreshing is only printed, and the list keeps
                    // its previous rows.
                    Collections.sort(filterDates, pinyinComparator);
                    ada.refreshDatas(filterDates);
            }catch (Exception e){
                e.printStackTrace();
            }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txtCatalog = findViewById(R.id.tv_catalog);
        sideBar = findViewById(R.id.bar);
        sideBar.setTextView(txtCatalog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = ada.getPositionForSection(s.charAt(0));
                // -1 means no row carries the touched letter, and the list stays where it is.
                if (position != -1) {
                    lstContacts.setSelection(position);
                }
            }
        });
        showProgressDialog();
        // Contacts are read off the main thread. The steps run in order: upload, then on
        // completion message 0 fetches registered users, then the merge, then message 1 sorts and
        // shows the list on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                localContacts = getLocalContacts();
                uploadPhoneList(localContacts);
            }
        }).start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sideBar != null) {
            sideBar.reset();
        }
    }

    private void initDatas() {
        // The first subscribeOn puts the request on the io scheduler. The later one makes the
        // doOnSubscribe action run on the main thread, where the progress dialog can be shown.
        addSubscription(ApiRequest.getPhoneList().subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PhoneBookBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        // Message 0 calls this method again, so a failed request is repeated until
                        // one succeeds.
                        hadler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onNext(final PhoneBookBean bean) {
                        if (bean.status > 0) {
                            // The merge compares every server entry with every local contact, so
                            // it runs off the main thread. Several local contacts with the same
                            // number all take the match.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (PhoneBookBean.PhoneBook phoneBook : bean.users) {
                                        for (PhoneBookBean.PhoneBook phoneBook1 : localContacts) {
                                            if (phoneBook.mobile.trim().equalsIgnoreCase(getRightNum(phoneBook1.mobile))) {
                                                phoneBook1.userId = phoneBook.userId;
                                                phoneBook1.status = phoneBook.status;
                                            }
                                        }
                                    }
                                    hadler.sendEmptyMessage(1);
                                }
                            }).start();
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                            // A non-positive status still shows the local list, with no contact
                            // matched.
                            hadler.sendEmptyMessage(1);
                        }
                    }
                }));
    }

    //获取手机真实号码，去掉区号+86和空格
    private String getRightNum(String mobile) {
        // Example: "86 123 4567" loses the leading 86 and the spaces, giving "1234567". "+86 123
        // 4567" does not start with 86, so the replace removes "+86" instead. Any number whose
        // digits begin with 86 loses them.
        return (mobile.startsWith("86") ? mobile.substring(2, mobile.length()) : mobile).replace("+86", "").replace(" ", "").trim();
    }

    /**
     * Created on the main thread, so both messages are handled there even when sent from worker
     * threads. 0 starts the fetch of registered users; 1 sorts localContacts and shows it.
     */
    private Handler hadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                initDatas();
            } else if (msg.what == 1) {
                Collections.sort(localContacts, pinyinComparator);
                ada.refreshDatas(localContacts);
            }
        }
    };

    private class PhoneBookAdapter extends BaseAdapter implements SectionIndexer {
        private List<PhoneBookBean.PhoneBook> values = new ArrayList<>();

        /**
         * The rows are copied, so later changes to the passed list reach the adapter only on the
         * next refresh.
         */
        public void refreshDatas(List<PhoneBookBean.PhoneBook> list) {
            values.clear();
            values.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (values == null || values.size() == 0) {
                return 0;
            }
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Contacts without a registered match all have userId 0, so ids repeat.
            return values.get(position).userId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PhoneBookBean.PhoneBook data = values.get(position);
            final PhoneBookHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_2, null);
                holder = new PhoneBookHolder();
                holder.txtName = convertView.findViewById(R.id.txt_name);
                holder.bt_guanzhu = convertView.findViewById(R.id.bt_guanzhu);
                holder.txtCatalog = convertView.findViewById(R.id.tv_catalog);
                holder.layoutCatalog = convertView.findViewById(R.id.layout_catalog);
                convertView.setTag(holder);
            } else {
                holder = (PhoneBookHolder) convertView.getTag();
            }
            // The letter header shows only on the first row of each section, which relies on
            // values being sorted by sort letter.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.txtCatalog.setText(data.getSortLetters());
                holder.layoutCatalog.setVisibility(View.VISIBLE);
            } else {
                holder.layoutCatalog.setVisibility(View.GONE);
            }
            holder.txtName.setText(data.name);

            if (data.userId == 0) {//分享邀请
                holder.bt_guanzhu.setText("\u9080  \u8bf7");
                holder.bt_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMsg(data.mobile);
                    }
                });

            } else if (data.status == 3 || data.status == 1) {//已关注/互相关注
                holder.bt_guanzhu.setText("\u5df2\u5173\u6ce8");
            } else if (data.status == 0) {
                holder.bt_guanzhu.setText("+ \u5173 \u6ce8");
                holder.bt_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFriend(data, holder.bt_guanzhu);
                    }
                });
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Sort letters set in getLocalContacts are "#" or one upper-case letter, so section
            // values from getSectionForPosition compare equal here.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = values.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return values.get(position).getSortLetters().charAt(0);
        }

    }

    private static class PhoneBookHolder {
        public RelativeLayout layoutCatalog;
        public TextView txtCatalog;
        public TextView txtName;
        public TextView bt_guanzhu;
    }

    private List<PhoneBookBean.PhoneBook> getLocalContacts() {
        List<PhoneBookBean.PhoneBook> contactsList = new ArrayList<PhoneBookBean.PhoneBook>();
        ContentResolver resolver = getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = null;
        // Maps contact id to a list holding the display name first, then every number of that
        // contact in cursor order.
        Map<String, ArrayList<String>> contactsMap = new HashMap<String, ArrayList<String>>();
        try {
            phoneCursor = resolver.query(
                    Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID,
                            Phone.DISPLAY_NAME, Phone.NUMBER,
                            Phone.NUMBER}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the query threw, the cursor stays null and an empty list is returned.
        while (null != phoneCursor && phoneCursor.moveToNext()) {
            // 得到联系人id
            String contactId = phoneCursor
                    .getString(phoneCursor
                            .getColumnIndex(Phone.CONTACT_ID));
            // 得到联系人名称
            String contactName = phoneCursor.getString(phoneCursor
                    .getColumnIndex(Phone.DISPLAY_NAME));
            // 得到手机号码
            String phoneNumber = phoneCursor.getString(phoneCursor
                    .getColumnIndex(Phone.NUMBER));
            ArrayList<String> arrayList = contactsMap.get(contactId);
            if (null == arrayList) {
                ArrayList<String> arrayList2 = new ArrayList<String>();
                arrayList2.add(contactName);
                arrayList2.add(phoneNumber);
                // 添加到集合里
                contactsMap.put(contactId, arrayList2);
            } else {
                arrayList.add(phoneNumber);
            }
        }
        if (null != phoneCursor) {
            // 关闭游标
            phoneCursor.close();
        }

        // HashMap order is arbitrary, and the list is sorted before display. Only the first number
        // of each contact, at index 1, is kept.
        Set<String> contactsSet = contactsMap.keySet();
        Iterator<String> iterator = contactsSet.iterator();
        while (iterator.hasNext()) {
            String contactId = iterator.next();
            ArrayList<String> phones = contactsMap.get(contactId);
            String contactsPhone = "";
            contactsPhone = contactsPhone + phones.get(1);
            PhoneBookBean.PhoneBook bean = new PhoneBookBean().new PhoneBook();
            // userId 0 makes the row offer an SMS invitation until the merge in initDatas sets a
            // user id and status.
            bean.userId = 0;
            bean.status = -1;
            bean.name = phones.get(0);
            bean.mobile = contactsPhone;
            //获取此人名字拼音
            String pinyin = ChinesePinyin.getInstance().getFirstPinyin(bean.name.trim());
            if (StringUtils.isEmpty(pinyin)) {
                bean.setSortLetters("#");
            } else {
                // Example: a first pinyin of "li" gives "L". An empty pinyin or a first character
                // outside A to Z gives "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    bean.setSortLetters(sortString.toUpperCase());
                } else {
                    bean.setSortLetters("#");
                }
            }
            contactsList.add(bean);
        }
        return contactsList;
    }

    //上传通讯录列表
    private void uploadPhoneList(List<PhoneBookBean.PhoneBook> list) {
        // Each contact becomes a JSON object of trimmed name and mobile, and the whole array is
        // sent as one string under "addresslist".
        List<ContactInfo> contacts = new ArrayList();
        for (PhoneBookBean.PhoneBook book : list) {
            contacts.add(new ContactInfo(book.name.trim(), book.mobile.trim()));
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("addresslist", new Gson().toJson(contacts));
        params.put("mobiles", "");
        addSubscription(ApiRequest.uploadPhoneList(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadAddressListBean>() {
                    // Only a completed upload leads on to message 0. An upload error ends the
                    // chain here.
                    @Override
                    public void onCompleted() {
                        hadler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UploadAddressListBean bean) {
                    }
                }));
    }

    private class ContactInfo implements Serializable {
        public ContactInfo(String n, String m) {
            this.name = n;
            this.mobile = m;
        }

        private static final long serialVersionUID = 2L;
        public String name = "";
        public String mobile = "";
    }

    private void sendMsg(String mobile) {
        // The smsto URI opens a messaging app addressed to this number. The body uses the user's
        // remark name, or the nickname when that is empty.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
        sendIntent.putExtra("sms_body", getString(R.string.share_code_content_sms, (StringUtils.isEmpty(userInfo.remarkname) ? userInfo.nickname : userInfo.remarkname)));
        startActivity(sendIntent);
    }

    //添加好友
    private void addFriend(final PhoneBookBean.PhoneBook data, final TextView bt_guanzhu) {
        addSubscription(ApiRequest.addAttention(data.userId, 1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // Only status 1 counts as success; any other status goes to
                        // handleErrorStatus.
                        if (bean.status == 1) {
                            bt_guanzhu.setText("\u5df2\u5173\u6ce8");
                            ToastUtils.showToast(PhoneBookActivity.this, bean.message);
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));

    }
}
