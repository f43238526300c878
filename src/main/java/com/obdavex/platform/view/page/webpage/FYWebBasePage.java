/*
 * Base fragment for login web pages: setWebSeting configures a WebView, installs its clients and a
 * JavaScript bridge named "fy", then loads getUrl(). Page start and finish events send messages 1
 * and 2 to a handler that shows or hides a loading dialog. Script calls to fy.call are parsed into
 * a method name plus parameters and routed to loadMethod, which handles two error actions by
 * reloading getUrl() or popping the fragment back stack. Subclasses must assign fyWebView before
 * any script calls back, and switchWebFragment swaps pages inside the fyUserWeb container.
 */
package com.obdavex.platform.view.page.webpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdavex.platform.helper.FYPlatformUtils;
import com.obdavex.platform.helper.FYReSourceUtil;
import com.obdavex.platform.view.widget.FYLoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class FYWebBasePage extends Fragment {
    public WebView fyWebView;
    private Context context;
    public FYLoadingDialog loadingDialog;
    /**
     * Built in the constructor with no Looper argument, so it runs messages on the thread that
     * created the page; the WebViewClient callbacks only post to it.
     */
    private Handler handler;

    public FYWebBasePage(Context context) {
        this.context = context;
        this.loadingDialog = new FYLoadingDialog(context);

        // message 1 shows the loading dialog, message 2 hides it
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // The isShowing checks make repeated show or hide messages harmless;
                    // exceptions from show or dismiss are printed and ignored.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        try {
                            loadingDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (msg.what == 2) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void setWebSeting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the "fy" bridge; LOAD_NO_CACHE makes every load fetch from the
        // network instead of the cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Clients and the bridge are installed before loadUrl so the first page already drives the
        // loading dialog and can call fy.call.
        webView.setWebChromeClient(new FYWebChromeClient());
        webView.setWebViewClient(new FYWebViewClient());
        webView.addJavascriptInterface(new FYWebPageControl(), "fy");

        webView.loadUrl(getUrl());


    }

    /**
     * Any other method name, including null, does nothing; calls come from the JavaScript bridge
     * thread, so WebView work is posted to the view's own thread.
     */
    public void loadMethod(String method, Map parameter) {

        if ("errorBackAction".equals(method)) {
            //退出当前页面
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                fyWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        fyWebView.loadUrl(getUrl());
                    }
                });
            } else {
                getFragmentManager().popBackStack();
            }

        } else if ("errorRefreshAction".equals(method)) {
            //刷新当前页面
            fyWebView.post(new Runnable() {
                @Override
                public void run() {
                    fyWebView.loadUrl(getUrl());
                }
            });
        }


    }

    /**
     * Used for the first load and for both error actions, so overriding it redirects all three.
     */
    public String getUrl() {
        String url = "https://login.sdk.example/";
        return url;
    }


    class FYWebPageControl {

        @JavascriptInterface
        public void call(String parameterStr) {
            // For example, a string that parses to method=errorRefreshAction and x=1 calls
            // loadMethod("errorRefreshAction", {x=1}); neither action reads the remaining
            // parameters.
            HashMap<String, String> parameter = FYPlatformUtils.parseToMap(parameterStr);
            String method = parameter.get("method");
            parameter.remove("method");
            loadMethod(method, parameter);

        }
    }


    public void switchWebFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The four animations cover entering, leaving, and the reverse pair played when the back
        // stack pops.
        ft.setCustomAnimations(FYReSourceUtil.getAnimId(getActivity(), "fy_push_left_in"),
                FYReSourceUtil.getAnimId(getActivity(), "fy_push_left_out"),
                FYReSourceUtil.getAnimId(getActivity(), "fy_push_right_in"),
                FYReSourceUtil.getAnimId(getActivity(), "fy_push_right_out"));
        ft.replace(FYReSourceUtil.getId(getActivity(), "fyUserWeb"), fragment);
        // Putting each swap on the back stack is what lets errorBackAction pop back instead of
        // reloading.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    class FYWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    class FYWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The dialog is hidden before deciding; when the WebView then loads the URL itself,
            // onPageStarted shows it again.
            handler.sendEmptyMessage(2);
            boolean flag = false;
            // weixin:// links are handed to an external app
            if (url != null && url.startsWith("weixin://")) {
                flag = true;
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // True keeps the WebView from loading such a link even if no app could open it; any
            // other URL returns false and loads in place.
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            handler.sendEmptyMessage(1);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            handler.sendEmptyMessage(2);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Loading the bundled error page fires onPageStarted and onPageFinished again, so the
            // dialog ends hidden.
            view.loadUrl("file:///android_asset/fy_error.html");
            handler.sendEmptyMessage(2);
        }
    }


}
