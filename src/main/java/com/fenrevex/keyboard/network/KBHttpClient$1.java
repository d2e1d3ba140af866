/*
 * Runs one HTTP POST on a background thread for KBHttpClient. It reports the outcome through that
 * client's onHttpSuccess or onHttpFail, under the task id captured at construction. First it
 * rebuilds the form parameters, expanding any pair named jsonData through encryptJSon. It then
 * posts a UTF-8 form entity with 60-second timeouts. The response becomes either a Base64 image
 * wrapped in KBHttpBitmap or a decoded JSON string. The client's isCanceled flag is checked before
 * most callbacks, and every exit after the request starts passes the response entity to
 * coloseReponse.
 */
package com.fenrevex.keyboard.network;

import com.fenrevex.keyboard.KBNativeRequestManager;
import com.fenrevex.keyboard.FenrevexKeyPad;
import com.fenrevex.keyboard.utils.KBBASE64EncoderForImage;
import com.fenrevex.keyboard.utils.KBHttpBitmap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class KBHttpClient$1 extends Thread
{
    /**
     * These are set once in the constructor; run reaches the client's isCanceled flag, its
     * mRequstMac field and its helper methods through this$0.
     */
    final KBHttpClient this$0;
    final List val$parameterList;
    final String val$url;
    final int val$httpTaskId;

    KBHttpClient$1(KBHttpClient client, List parameterList, String url, int httpTaskId)
    {
        super();
        this$0 = client;
        val$parameterList = parameterList;
        val$url = url;
        val$httpTaskId = httpTaskId;
    }

    public void run()
    {
        List newlist = new ArrayList();

        // If encryptJSon or a list access throws, the loop stops without a report, and the post
        // still goes out with only the pairs copied so far.
        try
        {
            // The order of pairs is kept. Each pair is copied unchanged except jsonData, whose
            // place is taken by the pairs encryptJSon returns. For example, [a, jsonData, b]
            // becomes [a, e1, e2, b] when it returns two pairs.
            for (int i = 0; i < val$parameterList.size(); i++)
            {
                if ("jsonData".equals(((NameValuePair) val$parameterList.get(i)).getName()))
                {
                    newlist.addAll(this$0.encryptJSon(((NameValuePair) val$parameterList.get(i)).getValue()));
                }
                else
                {
                    newlist.add(val$parameterList.get(i));
                }
            }

        }
        catch (Exception e)
        {
        }

        HttpEntity resEntity = null;

        try
        {
            // An empty url ends the run with EHttpResTimerOut and no network call. The return
            // still runs the finally block, with resEntity null. A null url throws here and ends
            // in the generic catch.
            if (val$url.equals(""))
            {
                if (!this$0.isCanceled)
                {
                    this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, "url 为空");
                }

                return;
            }

            HttpPost httpPost = null;
            UrlEncodedFormEntity entity;
            boolean isGetRandNo = false;

            // Only the random-number task, id 1001, takes this path, and only when
            // FenrevexKeyPad.isKeyboardSDK is set. The flag switches the body to text/plain and is
            // also passed to getHttpsClient as useCert.
            if (FenrevexKeyPad.isKeyboardSDK && val$httpTaskId == KBNativeRequestManager.GET_RANDOM_NO)
            {
                isGetRandNo = true;
            }

            entity = new UrlEncodedFormEntity(newlist, "UTF-8");

            if (isGetRandNo)
            {
                // 随机数访问需要文本方式
                entity.setContentType("text/plain");
            }

            httpPost = new HttpPost(val$url);

            httpPost.setEntity(entity);

            httpPost.addHeader("user-agent", "@Android#@sccba-sdk#");

            // These per-request params repeat the 60000 ms (60 s) pool, connect and read timeouts,
            // and setParams attaches them to this post.
            BasicHttpParams mParams = new BasicHttpParams();

            HttpProtocolParams.setUseExpectContinue(mParams, false);

            ConnManagerParams.setTimeout(mParams, 60000);
            // 设置连接超时
            HttpConnectionParams.setConnectionTimeout(mParams, 60000);

            // 设置接受数据超时时间
            HttpConnectionParams.setSoTimeout(mParams, 60000);

            httpPost.setParams(mParams);

            // execute blocks this thread until a response arrives or an exception is thrown. The
            // client is shared and built only once, in getHttpsClient.
            HttpResponse response = this$0.getHttpsClient(isGetRandNo).execute(httpPost);

            // Any status other than 200 fails. A 404 maps to EHttpNotFound; any other code maps to
            // EHttpResFailed with the code in the message, so a 500 gives "接口访问失败： 500".
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            {
                if (!this$0.isCanceled && response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND)
                {
                    this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpNotFound, "404");
                }
                else if (!this$0.isCanceled)
                {
                    this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed,
                            "接口访问失败： " + response.getStatusLine().getStatusCode());
                }
            }
            else
            {
                resEntity = response.getEntity();

                if (resEntity == null)
                {
                    if (!this$0.isCanceled)
                    {
                        this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, "返回数据为空");
                    }

                    return;
                }

                // A Content-Type that contains "image" in any letter case, such as "image/png",
                // returns the bytes as a Base64 string inside KBHttpBitmap. If the header is
                // absent, getFirstHeader returns null, and the resulting NullPointerException ends
                // in the generic catch as EHttpResFailed.
                if (response.getFirstHeader("Content-Type").getValue().toLowerCase().indexOf("image") >= 0)
                {
                    byte[] img = this$0.InputStreamToByte(resEntity.getContent());

                    String stringImages = (new KBBASE64EncoderForImage()).encode(img);

                    if (!this$0.isCanceled)
                    {
                        this$0.onHttpSuccess(val$httpTaskId, new KBHttpBitmap(stringImages));
                    }

                    return;
                }

                // 存储请求结果集
                String requestResult = EntityUtils.toString(resEntity, "UTF-8");

                // Each '<' is replaced with '+' before decoding, so "ab<c" becomes "ab+c".
                if (requestResult.contains("<"))
                {
                    requestResult = requestResult.replace('<', '+');
                }

                // 如果是请求报文结果集经过解析得到的报文
                if (!requestResult.equals("") && requestResult != null)
                {
                    // decodingResult receives the text and the client's mRequstMac. Its output
                    // replaces requestResult and must be JSON for the check that follows.
                    requestResult = this$0.decodingResult(requestResult, this$0.mRequstMac);
                }
                else
                {
                    this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, "解析数据为空");
                    return;
                }

                // 校验返回报文头中的返回码
                (new JSONObject(requestResult)).getJSONObject("rspHead").getString("rspCd");

                // The rspHead/rspCd read just above throws away its value. It matters only because
                // it throws JSONException when the text is not JSON or lacks those keys; the final
                // catch turns that into EHttpResFailed, so success is reported only for parseable
                // results.
                if (!this$0.isCanceled)
                {
                    this$0.onHttpSuccess(val$httpTaskId, requestResult);
                }
            }
        }
        catch (UnsupportedEncodingException ue)
        {
            ue.printStackTrace();

            if (!this$0.isCanceled)
            {
                this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, ue.getMessage());
            }

            return;
        }
        catch (ClientProtocolException ce)
        {
            ce.printStackTrace();

            if (!this$0.isCanceled)
            {
                this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, ce.getMessage());
            }

            return;
        }
        catch (ConnectionPoolTimeoutException cpe)
        {
            // ConnectionPoolTimeoutException extends ConnectTimeoutException, so its catch has to
            // come first. Both of them, and SocketTimeoutException, report EHttpResTimerOut. All
            // of these come before the IOException catch because they subclass it.
            cpe.printStackTrace();

            if (!this$0.isCanceled)
            {
                this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, cpe.getMessage());
            }

            return;
        }
        catch (ConnectTimeoutException cte)
        {
            cte.printStackTrace();

            if (!this$0.isCanceled)
            {
                this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, cte.getMessage());
            }

            return;
        }
        catch (SocketTimeoutException se)
        {
            se.printStackTrace();

            if (!this$0.isCanceled)
            {
                this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, se.getMessage());
            }

            return;
        }
        catch (IOException ie)
        {
            ie.printStackTrace();

            if (!this$0.isCanceled)
            {
                // Only IOExceptions not matched by the earlier catches reach this point, and they
                // are reported as EHttpNotNet.
                this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpNotNet, ie.getMessage());
            }

            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (!this$0.isCanceled)
            {
                // Every other exception ends here as EHttpResFailed, including JSON errors, a null
                // url, a missing Content-Type header and a null client.
                this$0.onHttpFail(val$httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, e.getMessage());
            }

            return;
        }
        finally
        {
            // Runs on every return. It passes null when the run ended before response.getEntity()
            // was reached.
            this$0.coloseReponse(resEntity);
        }
    }
}
