package com.branobex.gxw520;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmokeTmpTest {
    @Test
    public void open() throws Exception {
        Activity main = Host.main();
        Host.login(main, "13900139000", "abc12345");
        Host.settle(500);
        String[] names = {"MyRecommendIntegralActivity", "IntegralCashWithdrawalActivity", "ShenZhouH5Activity", "TaoKeIncomeWithdrawlDetailActivity", "MyShoppingIntegralActivity", "ConverResultActivity", "CashCouponsAndVouchersActivity"};
        for (String n : names) {
            try {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName("com.branobex.gxw520.activity." + n));
                Activity a = Host.open(i);
                Host.settle(1500);
                Host.shot(a, "smoke-" + n);
                System.out.println(n + " " + Host.texts(a));
            } catch (Throwable t) {
                System.out.println(n + " FAIL " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int k = 0; k < Math.min(5, st.length); k++) System.out.println("   " + st[k]);
            }
        }
    }
}
