package unnamed;

/** Stand-in for the ads SDK's app-open ad load callback (Google Mobile Ads is not served here). */
public abstract class BaseResponseCallback {
    public abstract void onSuccess(Object ad);

    public abstract void onFailure(LoadError error);
}
