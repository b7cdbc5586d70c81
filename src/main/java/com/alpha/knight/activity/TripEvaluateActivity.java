/*
 * Shows the rating screen for one trip, either as an editable form or as a read-only view of an
 * earlier rating. onCreate chooses between the two from the "status" extra. In editable mode,
 * initView1 wires the check boxes and rating bars, and getEvaluateData asks the server which race
 * rows apply. submitEvaluate then reads the visible rows into an EvaluateInfo, posts it as JSON
 * and finishes on success. In read-only mode, initView2 locks every input and getEvaluateDetail
 * fills the inputs from the stored rating; finish reports back to the caller using the isEvaluate
 * flag that a successful submit sets.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.trip.TripEvaluateData;
import com.alpha.knight.bean.trip.TripEvaluateDetail;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.google.gson.Gson;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TripEvaluateActivity extends BaseActivity {
    @BindView(R.id.tv_name_race)
    TextView tv_name_race;
    @BindView(R.id.iv_img_race)
    ImageView iv_img_race;

    /**
     * Each layout_* row holds one race rating bar, for example layout_food wraps pbr_food. Row
     * visibility is set from server replies, and submitEvaluate uses it to decide which race
     * ratings to send.
     */
    @BindView(R.id.layout_food)
    LinearLayout layout_food;
    @BindView(R.id.layout_room)
    LinearLayout layout_room;
    @BindView(R.id.layout_teach)
    LinearLayout layout_teach;
    @BindView(R.id.layout_ride)
    LinearLayout layout_ride;
    @BindView(R.id.layout_environment)
    LinearLayout layout_environment;

    /**
     * Each of the three clickable rows pairs with one AnimCheckBox and one label: ll_comment with
     * mAcb and mTvComment, mLlComment1 with mAcb1 and mTvComment1, and mLlComment2 with mAcb2 and
     * mTvComment2. Both initView1 and getEvaluateDetail rely on this pairing when they restyle a
     * row.
     */
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.ll_comment1)
    LinearLayout mLlComment1;
    @BindView(R.id.ll_comment2)
    LinearLayout mLlComment2;

    @BindView(R.id.pbr_food)
    RatingBar pbr_food;
    @BindView(R.id.pbr_room)
    RatingBar pbr_room;
    @BindView(R.id.pbr_teach)
    RatingBar pbr_teach;
    @BindView(R.id.pbr_ride)
    RatingBar pbr_ride;
    @BindView(R.id.pbr_environment)
    RatingBar pbr_environment;
    /**
     * The coach bar is kept apart from the five race bars. Its value is sent as the coach score,
     * and it also picks the good or not-good wording of the three labels.
     */
    @BindView(R.id.pbr_coach)
    RatingBar pbr_coach;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.bt_commit)
    AutoButtonView bt_commit;

    @BindView(R.id.acb)
    AnimCheckBox mAcb;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.acb1)
    AnimCheckBox mAcb1;
    @BindView(R.id.tv_comment1)
    TextView mTvComment1;
    @BindView(R.id.tv_comment2)
    TextView mTvComment2;
    @BindView(R.id.acb2)
    AnimCheckBox mAcb2;

    /**
     * travelid identifies the trip in every request and is echoed back in the result. status picks
     * the mode: 1 gives the editable form, any other value the read-only view.
     */
    private int travelid, status;
    private String racename, icon;

    /**
     * Set only when a submit reply has status 1. finish reads it to decide whether the caller gets
     * the real travelid or 0.
     */
    private boolean isEvaluate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_evaluate);
        ButterKnife.bind(this);
        setTitle(R.string.pj);
        // If an extra is missing, travelid falls back to 0 and status to 1, so a caller that omits
        // status gets the editable form.
        travelid = getIntent().getIntExtra("travelid", 0);
        status = getIntent().getIntExtra("status", 1);
        racename = getIntent().getStringExtra("racename");
        icon = getIntent().getStringExtra("icon");
        tv_name_race.setText(racename);
        // The icon goes through MyUtils.getThumbUrl before it is loaded, so the image view
        // receives that helper's result rather than the raw icon value.
        GlideImageLoader.loadImageDefault(
                getApplicationContext(),
                MyUtils.getThumbUrl(icon, 3),
                iv_img_race);
        if (status == 1) {
            initView1();
        } else {
            initView2();
        }
    }

    private void initView1() {
        // Asks the server which race rows apply to this trip. The reply arrives later on the main
        // thread and only changes row visibility.
        getEvaluateData();
        // Tapping anywhere on a row flips its check box, and the check box listener attached below
        // then restyles the row.
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcb.setChecked(!mAcb.isChecked());
            }
        });
        mLlComment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcb1.setChecked(!mAcb1.isChecked());
            }
        });
        mLlComment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcb2.setChecked(!mAcb2.isChecked());
            }
        });
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEvaluate();
            }
        });
        // All three boxes start unchecked. No change listener is attached yet at this point, so
        // the rows keep their layout styling until the user first toggles one.
        mAcb.setChecked(false, true);
        mAcb1.setChecked(false, true);
        mAcb2.setChecked(false, true);
        // A checked box turns its label blue and gives its row the blue frame; unchecking restores
        // the gray color and gray frame. The next two listeners do the same for the other two
        // rows.
        mAcb.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean isChecked) {
                if (isChecked) {
                    mTvComment.setTextColor(getResources().getColor(R.color.blue_index));
                    ll_comment.setBackgroundResource(R.drawable.bg_frames_blue_small);
                } else {
                    mTvComment.setTextColor(getResources().getColor(R.color.gray_normal));
                    ll_comment.setBackgroundResource(R.drawable.bg_frames_gray_small);
                }
            }
        });
        mAcb1.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean isChecked) {
                if (isChecked) {
                    mTvComment1.setTextColor(getResources().getColor(R.color.blue_index));
                    mLlComment1.setBackgroundResource(R.drawable.bg_frames_blue_small);
                } else {
                    mTvComment1.setTextColor(getResources().getColor(R.color.gray_normal));
                    mLlComment1.setBackgroundResource(R.drawable.bg_frames_gray_small);
                }
            }
        });
        mAcb2.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean isChecked) {
                if (isChecked) {
                    mTvComment2.setTextColor(getResources().getColor(R.color.blue_index));
                    mLlComment2.setBackgroundResource(R.drawable.bg_frames_blue_small);
                } else {
                    mTvComment2.setTextColor(getResources().getColor(R.color.gray_normal));
                    mLlComment2.setBackgroundResource(R.drawable.bg_frames_gray_small);
                }
            }
        });
        // The starting labels use the good wording, which matches a coach rating above 2. The
        // coach bar listener below swaps the wording as the rating crosses that threshold.
        mTvComment.setText(R.string.teach_good);
        mTvComment1.setText(R.string.control_good);
        mTvComment2.setText(R.string.speak_good);
        // A rating below 1 is pushed back up to 1. The wording is then picked from the rating the
        // callback received. For example, a drag to 0 is clamped to 1 and shows the not-good
        // wording, 3 or more shows the good wording, and 2 or less the not-good wording. The check
        // boxes keep their checked state when the wording flips.
        pbr_coach.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1) {
                    ratingBar.setRating(1);
                }
                if (rating > 2) {
                    mTvComment.setText(R.string.teach_good);
                    mTvComment1.setText(R.string.control_good);
                    mTvComment2.setText(R.string.speak_good);
                } else {
                    mTvComment.setText(R.string.teach_nogood);
                    mTvComment1.setText(R.string.control_nogood);
                    mTvComment2.setText(R.string.speak_nogood);
                }
            }
        });
        // One listener is shared by the five race bars. It only enforces the minimum of 1 and does
        // not touch any labels.
        final RatingBar.OnRatingBarChangeListener onRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1) {
                    ratingBar.setRating(1);
                }
            }
        };
        pbr_teach.setOnRatingBarChangeListener(onRatingBarChangeListener);
        pbr_ride.setOnRatingBarChangeListener(onRatingBarChangeListener);
        pbr_room.setOnRatingBarChangeListener(onRatingBarChangeListener);
        pbr_food.setOnRatingBarChangeListener(onRatingBarChangeListener);
        pbr_environment.setOnRatingBarChangeListener(onRatingBarChangeListener);
    }

    /**
     * Read-only mode disables the rows and boxes and removes the submit button. The screen then
     * only displays what getEvaluateDetail fills in.
     */
    private void initView2() {
        getEvaluateDetail();
        ll_comment.setEnabled(false);
        mLlComment1.setEnabled(false);
        mLlComment2.setEnabled(false);
        bt_commit.setVisibility(View.GONE);
        mAcb.setEnabled(false);
        mAcb1.setEnabled(false);
        mAcb2.setEnabled(false);
        // Both calls are made so the text field can neither gain focus by touch nor accept edits.
        et_content.setFocusableInTouchMode(false);
        et_content.setEnabled(false);
        // An indicator RatingBar ignores touch, so the stored scores set later cannot be changed
        // by the user.
        pbr_coach.setIsIndicator(true);
        pbr_teach.setIsIndicator(true);
        pbr_ride.setIsIndicator(true);
        pbr_room.setIsIndicator(true);
        pbr_food.setIsIndicator(true);
        pbr_environment.setIsIndicator(true);
    }

    private void submitEvaluate() {
        // The float rating is truncated to an int, so 3.5 stars is sent as 3.
        int score = (int) pbr_coach.getRating();
        String evaluate = et_content.getEditableText().toString();
        // Coach and Race are inner, non-static classes, so each must be created through the
        // enclosing EvaluateInfo instance with evaluateInfo.new.
        EvaluateInfo evaluateInfo = new EvaluateInfo();
        evaluateInfo.coach = evaluateInfo.new Coach();
        evaluateInfo.race = evaluateInfo.new Race();
        evaluateInfo.coach.content = evaluate;
        evaluateInfo.coach.score = score;
        evaluateInfo.coach.teach = mAcb.isChecked();
        evaluateInfo.coach.control = mAcb1.isChecked();
        evaluateInfo.coach.explained = mAcb2.isChecked();
        // A hidden row leaves its field at the int default of 0. The JSON therefore still carries
        // every race key, and 0 marks an aspect that was not offered for this trip.
        if (layout_food.getVisibility() == View.VISIBLE) {
            evaluateInfo.race.food = (int) pbr_food.getRating();
        }
        if (layout_room.getVisibility() == View.VISIBLE) {
            evaluateInfo.race.room = (int) pbr_room.getRating();
        }
        if (layout_ride.getVisibility() == View.VISIBLE) {
            evaluateInfo.race.ride = (int) pbr_ride.getRating();
        }
        if (layout_teach.getVisibility() == View.VISIBLE) {
            evaluateInfo.race.teach = (int) pbr_teach.getRating();
        }
        if (layout_environment.getVisibility() == View.VISIBLE) {
            evaluateInfo.race.environment = (int) pbr_environment.getRating();
        }
        // Gson turns the whole object into a JSON string, so the EvaluateInfo field names become
        // the keys the server receives. The progress dialog appears on subscription and is removed
        // in onCompleted or onError, the two ways the stream can end.
        addSubscription(ApiRequest.travelsEvaluate(travelid, new Gson().toJson(evaluateInfo))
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
                        removeProgressDialog();
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A reply status of 1 counts as success. isEvaluate must be set before
                        // finish() runs, because finish reads it to put the real travelid into the
                        // result.
                        if (baseBean.status == 1) {
                            ToastUtils.showToast(TripEvaluateActivity.this, "评价成功");
                            isEvaluate = true;
                            finish();
                        } else {
                            // Any other status is passed to handleErrorStatus together with the
                            // server message. The activity stays open, so the user can submit
                            // again.
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                })
        );

    }

    /**
     * Loads which race aspects apply to this trip. It uses the same progress-dialog and error
     * handling as submitEvaluate.
     */
    private void getEvaluateData() {
        addSubscription(ApiRequest.getTravelsEvaluate(travelid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TripEvaluateData>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(TripEvaluateData tripEvaluateData) {
                        // Only a status of 1 changes the rows. On any other status, or on an
                        // error, the rows keep their current visibility.
                        if (tripEvaluateData.status == 1) {
                            TripEvaluateData.EvaluateInfo info = tripEvaluateData.data;
                            // Each flag shows or hides one race row. That visibility later decides
                            // whether submitEvaluate sends the row's rating.
                            layout_food.setVisibility(info.food ? View.VISIBLE : View.GONE);
                            layout_room.setVisibility(info.room ? View.VISIBLE : View.GONE);
                            layout_teach.setVisibility(info.teach ? View.VISIBLE : View.GONE);
                            layout_ride.setVisibility(info.ride ? View.VISIBLE : View.GONE);
                            layout_environment.setVisibility(info.environment
                                    ? View.VISIBLE : View.GONE);
                        }
                    }
                })
        );
    }

    /**
     * Loads the stored rating for read-only mode. It uses the same progress-dialog and error
     * handling as the other two requests.
     */
    private void getEvaluateDetail() {
        addSubscription(ApiRequest.getTravelAssessDetail(travelid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TripEvaluateDetail>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(TripEvaluateDetail tripEvaluateDetail) {
                        if (tripEvaluateDetail.status == 1) {
                            TripEvaluateDetail.Race race = tripEvaluateDetail.data.race;
                            TripEvaluateDetail.Coach coach = tripEvaluateDetail.data.coach;
                            // A race row is shown only when its stored score is above 0, which
                            // matches submitEvaluate sending 0 for rows that were hidden. For
                            // example, food 0 and room 4 shows only the room bar, with four stars.
                            if (race != null) {
                                //说明评价过
                                layout_food.setVisibility(race.food > 0 ? View.VISIBLE : View.GONE);
                                layout_room.setVisibility(race.room > 0 ? View.VISIBLE : View.GONE);
                                layout_teach.setVisibility(race.teach > 0 ? View.VISIBLE : View.GONE);
                                layout_ride.setVisibility(race.ride > 0 ? View.VISIBLE : View.GONE);
                                layout_environment.setVisibility(race.environment > 0 ? View
                                        .VISIBLE : View.GONE);
                                pbr_food.setRating(race.food);
                                pbr_room.setRating(race.room);
                                pbr_teach.setRating(race.teach);
                                pbr_ride.setRating(race.ride);
                                pbr_environment.setRating(race.environment);
                            }
                            // Uses the same threshold of 2 as the coach bar listener in initView1.
                            // A score of 3 or more shows the good wording and reads the teach,
                            // control and explained flags; a score of 2 or less shows the not-good
                            // wording and reads the unteach, uncontrol and unexplained flags.
                            if (coach != null) {
                                pbr_coach.setRating(coach.score);
                                et_content.setText(coach.content);
                                if (coach.score > 2) {
                                    mTvComment.setText(R.string.teach_good);
                                    mTvComment1.setText(R.string.control_good);
                                    mTvComment2.setText(R.string.speak_good);
                                    mAcb.setChecked(coach.teach);
                                    mAcb1.setChecked(coach.control);
                                    mAcb2.setChecked(coach.explained);
                                    // Colors and backgrounds are set directly here because
                                    // read-only mode never attaches the check box listeners that
                                    // restyle rows in initView1.
                                    mTvComment.setTextColor(getResources().getColor(coach.teach
                                            ? R.color.blue_index : R.color.gray_normal));
                                    ll_comment.setBackgroundResource(coach.teach
                                            ? R.drawable.bg_frames_blue_small : R.drawable
                                            .bg_frames_gray_small);
                                    mTvComment1.setTextColor(getResources().getColor(coach.control
                                            ? R.color.blue_index : R.color.gray_normal));
                                    mLlComment1.setBackgroundResource(coach.control
                                            ? R.drawable.bg_frames_blue_small : R.drawable
                                            .bg_frames_gray_small);
                                    mTvComment2.setTextColor(getResources().getColor(coach
                                            .explained
                                            ? R.color.blue_index : R.color.gray_normal));
                                    mLlComment2.setBackgroundResource(coach.explained
                                            ? R.drawable.bg_frames_blue_small : R.drawable
                                            .bg_frames_gray_small);
                                } else {
                                    // This branch styles the rows the same way as the one above,
                                    // but from the un* flags of a low score.
                                    mTvComment.setText(R.string.teach_nogood);
                                    mTvComment1.setText(R.string.control_nogood);
                                    mTvComment2.setText(R.string.speak_nogood);
                                    mAcb.setChecked(coach.unteach);
                                    mAcb1.setChecked(coach.uncontrol);
                                    mAcb2.setChecked(coach.unexplained);
                                    mTvComment.setTextColor(getResources().getColor(coach.unteach
                                            ? R.color.blue_index : R.color.gray_normal));
                                    ll_comment.setBackgroundResource(coach.unteach
                                            ? R.drawable.bg_frames_blue_small : R.drawable
                                            .bg_frames_gray_small);
                                    mTvComment1.setTextColor(getResources().getColor(coach.uncontrol
                                            ? R.color.blue_index : R.color.gray_normal));
                                    mLlComment1.setBackgroundResource(coach.uncontrol
                                            ? R.drawable.bg_frames_blue_small : R.drawable
                                            .bg_frames_gray_small);
                                    mTvComment2.setTextColor(getResources().getColor(coach
                                            .unexplained
                                            ? R.color.blue_index : R.color.gray_normal));
                                    mLlComment2.setBackgroundResource(coach.unexplained
                                            ? R.drawable.bg_frames_blue_small : R.drawable
                                            .bg_frames_gray_small);
                                }
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void finish() {
        // The launching intent is reused as the result intent. Its original extras therefore go
        // back to the caller along with the ones added below.
        Intent intent = getIntent();
        // When the caller set needBack, ContributeActivity is started with force set to true
        // before this screen closes.
        if (intent.getBooleanExtra("needBack", false)) {
            Intent intent2 = new Intent(TripEvaluateActivity.this, ContributeActivity.class);
            intent2.putExtra("force", true);
            startActivity(intent2);
        }
        // The result code is always RESULT_OK, so the caller tells a completed rating from a plain
        // exit by travelid. It holds the trip id only after a successful submit and 0 otherwise;
        // for example, a submit for trip 42 returns 42, while closing without submitting returns
        // 0.
        if (isEvaluate) {
            intent.putExtra("travelid", travelid);
        } else {
            intent.putExtra("travelid", 0);
        }
        // fromTripEvaluate marks the result as coming from this screen, so the receiver can tell
        // it apart from other results.
        intent.putExtra("fromTripEvaluate", true);
        setResult(RESULT_OK, intent);//进行结果回传
        super.finish();
    }

    /**
     * This class is only the payload of submitEvaluate. Gson writes it as a JSON object with race
     * and coach members named after these fields, so renaming a field changes the request.
     */
    private class EvaluateInfo {
        public Race race;
        public Coach coach;

        /**
         * content is the free text from the input field, and score is the truncated coach rating.
         * The three flags are the check box states at the moment of submit.
         */
        public class Coach {
            public String content;
            public int score;
            public boolean teach;
            public boolean control;
            public boolean explained;
        }

        /**
         * Each value is the truncated bar rating when its row was visible, or 0 when the row was
         * hidden.
         */
        public class Race {
            public int food;
            public int room;
            public int teach;
            public int ride;
            public int environment;
        }
    }

}
