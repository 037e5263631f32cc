/* Stand-in for the Alipay SDK's PayTask: the billing service. No payment can be made here, so pay() answers that the payment
 * was not made (resultStatus 6001, cancelled by the user) and checkAccountIfExist() that there is no Alipay account.
 * Only a test may make the next pay() answer otherwise, through setNextResultForTest; nothing in the app calls it. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID = "resultStatus={6001};result={};memo={用户取消}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** pays the order described by orderInfo; answers "resultStatus={…};result={…};memo={…}" */
    public String pay(String orderInfo) {
        synchronized (PayTask.class) {
            String result = nextResult;
            nextResult = null;
            return result != null ? result : UNPAID;
        }
    }

    /** whether this device has an Alipay account to pay with: it has none */
    public boolean checkAccountIfExist() {
        return false;
    }

    /** tests only: the answer of the next pay() call, e.g. "resultStatus={9000};result={…};memo={}" */
    public static synchronized void setNextResultForTest(String result) {
        nextResult = result;
    }
}
