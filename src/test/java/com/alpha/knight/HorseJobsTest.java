package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alpha.knight.activity.ExpoTypeDetailActivity;
import com.alpha.knight.activity.HorseDetailActivity;
import com.alpha.knight.activity.HorseRewardActivity;
import com.alpha.knight.activity.HorseScoreActivity;
import com.alpha.knight.bean.horse.HorseBean;
import com.alpha.knight.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Jobs J23-J30: horses, club activities, co-owning, seats, the horse market and associations. */
public class HorseJobsTest extends KnightTestBase {

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The shown view holding exactly the text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                View found = find(((ViewGroup) view).getChildAt(n), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog dialog() throws Exception {
        waitUntil("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static HorseBean.HorseData horse(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return ApiRequest.getHorseDetail(map).toBlocking().first().data;
    }

    @Test
    public void j23ViewHorseCollectRewardAndRatings() throws Exception {
        logIn("13800000001", "123456");
        HorseDetailActivity page = start(HorseDetailActivity.class, new Intent(app(), HorseDetailActivity.class).putExtra("id", 1));
        waitForText(page, "用户评分：4.7");
        waitForText(page, "1人喜欢 | 已获打赏1次");
        // the heart collects the horse; a later read shows it
        page.findViewById(R.id.iv_love).performClick();
        waitForToast(app().getString(R.string.success_collect));
        assertTrue(horse(1).horseinfo.iscollect);
        // a gift: nothing chosen is refused, then the apple (10) is sent from the balance
        click(page, R.id.tv_dashang);
        Dialog gifts = dialog();
        gifts.findViewById(R.id.btn_send).performClick();
        waitForToast(app().getString(R.string.tip_reward));
        gifts.findViewById(R.id.layout2).performClick();
        gifts.findViewById(R.id.btn_send).performClick();
        waitForToast("打赏成功，闪电谢谢你");
        assertEquals(118.5, MyApplication.getInstance().getUserInfo().balance, 0.001);
        assertEquals(2, horse(1).horseinfo.rewardcount);
        waitUntil("reward list reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(page.getWindow().getDecorView(), "2人喜欢 | 已获打赏2次");
            }
        });
        click(page, R.id.layout_reward);
        HorseRewardActivity rewards = next(HorseRewardActivity.class);
        waitForText(rewards, "骑士小明");
        waitForText(rewards, "王教练");
        click(page, R.id.layout_score);
        HorseScoreActivity scores = next(HorseScoreActivity.class);
        waitForText(scores, "很温顺，第一次骑就很放心");
        // the breed tag opens the horses for sale of that breed
        ((TagFlowLayout) page.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        ExpoTypeDetailActivity breed = next(ExpoTypeDetailActivity.class);
        assertEquals(1, breed.getIntent().getIntExtra("id", 0));
        waitForText(breed, "八岁温血骟马出售");
    }
}
