package com.solsatra.android.GAND.GloftHA46;

final class LinkStripTask
implements Runnable {
    final LinkCallback holder;
    final String url;

    LinkStripTask(LinkCallback linkCallback, String string) {
        this.holder = linkCallback;
        this.url = string;
    }

    public final void run() {
        String string2 = SplashScreenActivity.linkTarget(this.holder.activity, this.url);
        // Falls back to the raw url on null. Every "link:" is removed, not just a prefix.
        String string = string2 == null ? this.url : string2;
        this.holder.openUrl(string.replace("link:", ""));
    }
}
