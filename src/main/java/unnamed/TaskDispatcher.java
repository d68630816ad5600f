package unnamed;

import androidx.activity.result.ActivityResult;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects the behaviour
 * and {@code target} holds the object the callback works on.
 */
public final class TaskDispatcher implements PermissionCallback {
    public final Object target;
    public final int kind;



    public TaskDispatcher(Object obj, int i){

        this.kind = i;

        this.target = obj;

    }

    @Override
    public void onPermissionResult(Object s) {

        Object target = this.target;
        switch(kind){

            case 2:

                BaseActivity baseActivity = (BaseActivity)target;
                ActivityResult event = (ActivityResult) s;
                ResultCallback resultListener = baseActivity.resultCallback;
                // The event is dropped when no listener is attached.
                if (resultListener != null) {
                    event.getClass();
                    resultListener.invokeSuspend(event);
                }


        }
    }
}
