/*
 * A binder stub that holds the review client and completion source, registered under the Play Core
 * in-app review callback descriptor so incoming calls resolve to this object.
 */
package unnamed;

public final class InAppReviewCallbackService extends BinderStub {
    public final TaggedLogger installCallback = new TaggedLogger("OnRequestInstallCallback");
    public final ReviewServiceClient reviewListener;
    public final CompletionSource taskListener;

    public InAppReviewCallbackService(ReviewServiceClient reviewListener, CompletionSource taskListener) {
        super(5);
        this.reviewListener = reviewListener;
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        this.taskListener = taskListener;
    }
}
