/*
 * Connects page script and native code through two handler tables. init enables JavaScript,
 * registers NativeInterface and installs a BridgeWebViewClient given this view. injectBridge must
 * run in each loaded page before either direction works, since both go through the page-side
 * object it defines. Calls from the page arrive as JSON on send, are posted to the main thread and
 * are dispatched by name. Native calls keep their callback under a fresh id, and the page's reply
 * comes back on respond to be matched by that id.
 */
package com.ralrivo.hy.component.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view whose page and native code call each other's handlers by name. The page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback); native code calls callHandler(name, data, function).
 * Messages cross as JSON through the injected "HyNativeBridge" interface and evaluated script.
 */
public class BridgeWebView extends WebView {

    public interface ScrollViewListener {
        void onScrollChanged(BridgeWebView view, int x, int y, int oldX, int oldY);
    }

    static final String INTERFACE_NAME = "HyNativeBridge";
    /**
     * The early return keeps a second injection from resetting the page's callbacks and handlers.
     * Data from the page is converted to a string before it crosses. A call to an unregistered
     * page handler is answered with null. The ready event lets page code wait until the object
     * exists.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},handlers={},uid=0;"
            + "function send(name,data,cb){var id=null;if(cb){id='js_'+(++uid);callbacks[id]=cb;}"
            + "HyNativeBridge.send(JSON.stringify({handlerName:name,data:data==null?null:String(data),callbackId:id}));}"
            + "window.WebViewJavascriptBridge={callHandler:send,"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_handleMessageFromNative:function(m){var h=handlers[m.handlerName];"
            + "var reply=function(data){if(m.callbackId)HyNativeBridge.respond(JSON.stringify({responseId:m.callbackId,data:data==null?null:String(data)}));};"
            + "if(h)h(m.data,reply);else reply(null);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    /**
     * These plain HashMaps are reached from the page only through mainHandler, so those accesses
     * happen on the main thread.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScrollViewListener scrollViewListener;
    /**
     * Incremented for each native call that expects an answer. Its callback is removed when the
     * answer arrives, and a call that the page never answers keeps its callback in
     * responseCallbacks.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new NativeInterface(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, and a name that is already registered is replaced.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer, if a function is given, comes back through it. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // A null data is sent as JSON null, which the page's handler receives as null.
            message.put("data", data == null ? JSONObject.NULL : data);
            if (callBack != null) {
                String callbackId = "java_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The message's toString is a JSON object literal with its strings escaped, so it can be
        // written straight into the script as the argument.
        evaluateJavascript("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /** A page's message: a call of a registered handler, answered through the page's callback. */
    void dispatchFromPage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            // A page call without a callback sends a null callbackId, and the reply then does
            // nothing.
            final String callbackId = message.isNull("callbackId") ? null : message.getString("callbackId");
            String data = message.isNull("data") ? null : message.getString("data");
            // The reply quotes both the id and the data with JSONObject.quote, so each lands in
            // the script as a string literal.
            CallBackFunction reply = responseData -> {
                if (callbackId != null) {
                    evaluateJavascript("javascript:WebViewJavascriptBridge._handleResponse("
                            + JSONObject.quote(callbackId) + "," + (responseData == null ? "null" : JSONObject.quote(responseData)) + ");", null);
                }
            };
            if (handler != null) {
                handler.handler(data, reply);
            } else {
                // An unknown handler name is still answered, with null, so the page's callback is
                // not left waiting.
                reply.onCallBack(null);
            }
        } catch (JSONException ignored) {
            // not a bridge message
        }
    }

    /** The page's answer to a native callHandler. */
    void dispatchResponse(String json) {
        try {
            JSONObject response = new JSONObject(json);
            // remove makes each callback fire at most once, and an unknown or repeated responseId
            // is dropped.
            CallBackFunction callBack = responseCallbacks.remove(response.getString("responseId"));
            if (callBack != null) {
                callBack.onCallBack(response.isNull("data") ? null : response.getString("data"));
            }
        } catch (JSONException ignored) {
            // not a bridge message
        }
    }

    /** Called by the page's script on the web view's own thread; handlers run on the main thread. */
    final class NativeInterface {
        @JavascriptInterface
        public void send(String json) {
            // Posting to mainHandler runs every dispatch, and the handler it calls, on the main
            // thread in arrival order, away from the thread that calls this interface.
            mainHandler.post(() -> dispatchFromPage(json));
        }

        @JavascriptInterface
        public void respond(String json) {
            mainHandler.post(() -> dispatchResponse(json));
        }
    }
}
