/*
 * Stand-in for the payment providers (Alipay, WeChat pay), which can't be had. No payment is made:
 * pay answers unpaid, unless a test's own call (setTestPaid(true)) says the user pays. Then, as a
 * provider does, it first tells the merchant's server that the order is paid (a form post to the
 * notify URL the app gives) and answers paid only when the server took the notice (status 1).
 */
package standin.pay;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class PayProvider {

    private static volatile boolean testPaid;

    private PayProvider() {
    }

    /** Test-only: whether the next payments are paid by the user. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** True when a test said the user pays. */
    public static boolean willPay() {
        return testPaid;
    }

    /**
     * Runs the payment of one order; blocking, so call it off the main thread.
     *
     * @return true when paid and the server was told
     */
    public static boolean pay(String channel, String notifyUrl, String outTradeNo, String totalFee) {
        if (!testPaid) {
            return false;
        }
        try {
            String form = "channel=" + URLEncoder.encode(channel, "UTF-8")
                    + "&out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(totalFee, "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return false;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            return new JSONObject(body.toString("UTF-8")).optInt("status") == 1;
        } catch (IOException e) {
            return false;
        } catch (JSONException e) {
            return false;
        }
    }
}
