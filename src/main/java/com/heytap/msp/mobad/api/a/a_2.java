/*
 * Wraps a primary banner loader and a backup loader behind one banner interface, exposing a single
 * RelativeLayout whose content is swapped when the primary gives no ad, fails or times out. The
 * finished flag, set through tryFinish, lets only the first of these events settle the outcome: a
 * success callback, the timeout message, a failure switch or c(). Events from whichever ad is
 * current reach the listener given to a(listener) through BannerListener.
 */
package com.heytap.msp.mobad.api.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

/**
 *
 * Banner广告，加载失败或超时时切换到备用广告
 */
public final class a_2 implements com.opos.mobad.ad.a.a_2 {
    private com.opos.mobad.ad.a.a_2 currentAd;
    private RelativeLayout container;
    private b<com.opos.mobad.ad.a.a_2, com.opos.mobad.ad.a.b> loader, backupLoader;
    private com.opos.mobad.ad.a.b listener;

    private Handler handler;
    /*
    超时后切换到备用广告的时间
     */
    public long a;
    /**
     * Read without the lock as a fast path in tryFinish; volatile makes a write from one thread
     * visible to the others.
     */
    private volatile Boolean finished = false;


    /**
     * 构造函数
     */
    public a_2(Context context,b<com.opos.mobad.ad.a.a_2, com.opos.mobad.ad.a.b> loader, long time, b<com.opos.mobad.ad.a.a_2, com.opos.mobad.ad.a.b> backupLoader) {
        this.loader = loader;
        this.listener = null;
        this.a = time;
        this.backupLoader = backupLoader;
        this.container = new RelativeLayout(context);
        // Created before the loader checks because switchToBackup reaches handler.removeMessages
        // through tryFinish.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                if (msg.what == 1) {
                    com.opos.cmn.an.log.e.b("", "banner timeout to change");
                    switchToBackup();
                }
            }
        };
        // With no primary loader or no ad from it, the backup is taken at once; finished is then
        // true, so a() never starts the timer.
        if(this.loader == null){
            switchToBackup();
            return;
        }
        currentAd = this.loader.a(new BannerListener());
        if(currentAd == null){
            switchToBackup();
            return;
        }
        attachView(this.currentAd.b());
    }
    private void attachView(View view) {
        if(view == null){
           return;
        }
        container.removeAllViews();
        // Width and height come from the helper.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(com.opos.cmn.an.syssvc.f.a_2.a(container.getContext()), com.opos.cmn.an.syssvc.f.a_2.a(container.getContext(), 57.0F));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(view, layoutParams);

    }
    private boolean switchToBackup() {
        if (!tryFinish()) {
            return false;
        }
        // Only an ad that existed is released and its backup started here; a backup chosen from
        // the constructor waits for the wrapper's a().
        boolean reload = currentAd != null;
        if(reload){
            currentAd.c();
        }
        currentAd = backupLoader.a(new BannerListener());
        // With no backup ad nothing is switched, and a failed load goes on to the listener.
        if(currentAd == null){
            return false;
        }
        attachView(currentAd.b());
        if(reload){
            currentAd.a();
        }
        return true;
    }
    @Override
    public final void a() {
        if (!finished && a > 0) {
            // A delay of 0 or less turns the timeout off. Example: with a = 3000 and no success
            // within 3 s, message 1 fires and switches to the backup.
            handler.sendEmptyMessageDelayed(1, a);
        }
        if (currentAd != null) {
            currentAd.a();
        }
    }

    @Override
    public final void a(com.opos.mobad.ad.a.b listener) {
        this.listener = listener;
    }

    @Override
    public final View b() {
        return this.container;
    }

    private boolean tryFinish() {
        if (finished) {
            return false;
        }
        // Re-checked under the lock so two racing threads cannot both get true and switch twice.
        synchronized (this) {
            if (finished) {
                return false;
            }
            finished = true;
        }
        handler.removeMessages(1);
        return true;
    }

    @Override
    public final void c() {
        // Marks finished first so a later timeout or failure cannot attach a backup after
        // teardown.
        tryFinish();
        if (this.currentAd != null){
            this.currentAd.c();
        }
        this.container.removeAllViews();
        this.container.setVisibility(View.GONE);
    }

    private final class BannerListener implements com.opos.mobad.ad.a.b {


        BannerListener() {

        }

        @Override
        public final void a() {
            // A success settles the outcome and cancels the timer, so a later failure of this ad
            // is forwarded instead of switched.
            tryFinish();
            if (listener != null) {
                listener.a();
            }
        }

        /**
         * 加载失败时尝试切换到备用广告
         */
        @Override
        public final void a(int code, String msg) {
            com.opos.cmn.an.log.e.b("", "banner onAdFailed:" + code + ",msg:" + msg);
            // Posted to the main thread because a switch touches views. The failure reaches
            // listener only when no switch happened, for example when the backup itself fails
            // or yields no ad.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (switchToBackup()) {
                        return;
                    }
                    if (listener != null) {
                        listener.a(code, msg);
                    }
                }
            });
        }

        /**
         * The b, c and d events are passed on unchanged when a listener is set.
         */
        @Override
        public final void b() {
            if (listener != null) {
                listener.b();
            }
        }

        @Override
        public final void c() {
            if (listener != null) {
                listener.c();
            }
        }

        @Override
        public final void d() {
            if (listener != null) {
                listener.d();
            }
        }
    }

}
