package app.ads.app.result;

public class ResultBinder {
    public static ResultBinder instance;

    
    public static ResultBinder getInstance() {
        if (null==instance){
            synchronized (ResultBinder.class){
                instance = new ResultBinder();
            }

        }
        return instance;
    }


    public void bind(app.ads.core.sdk.result.base.callback.ResultData callback){
        // The result is only cast; a result of another type fails here.
        AdMessageResult holder = (AdMessageResult) callback;
    }


}
