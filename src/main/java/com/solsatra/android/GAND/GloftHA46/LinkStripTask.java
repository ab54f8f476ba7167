/*
 * Resolves a link through SplashScreenActivity.linkTarget, using the raw url when that returns
 * null. It then strips every "link:" and passes the result to holder.openUrl.
 */
package com.solsatra.android.GAND.GloftHA46;

final class LinkStripTask
implements Runnable {
    final LinkCallback holder;
    final String url;

    LinkStripTask(LinkCallback linkCallback, String url) {
        this.holder = linkCallback;
        this.url = url;
    }

    public final void run() {
        String target = SplashScreenActivity.linkTarget(this.holder.activity, this.url);
        String link = target == null ? this.url : target;
        // For example, "link:page.html" becomes "page.html".
        this.holder.openUrl(link.replace("link:", ""));
    }
}
