/*
 * Subclasses CreditActivity without changing it; IntegralMineActivity launches it with the credit
 * page URL.
 */
package com.alpha.knight.activity;

import android.os.Bundle;

public class KnightCreditActivity extends CreditActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
