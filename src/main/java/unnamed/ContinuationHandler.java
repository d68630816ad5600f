package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.LifecycleCoroutineScope;

import kk.lock.LoginActivity;

// One callback class shared by several call sites; caseId selects the behaviour.
public final class ContinuationHandler implements ResultCallback {
   /**
    * Each caseId expects fixed types in first, second and the invokeSuspend argument; a mismatch
    * fails with ClassCastException only when that case runs.
    */
   public final int caseId;
   public final Object first;
   public final Object second;

   public ContinuationHandler(Object first, int caseId, Object second) {
      this.caseId = caseId;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invokeSuspend(Object arg) {
      switch(this.caseId) {
      case 8: {
         LoginActivity activity = (LoginActivity)this.first;
         String value = (String)this.second;
         ActivityResult result = (ActivityResult)arg;
         LifecycleCoroutineScope scope = jy.g(activity);
         jy.j(scope, ne0.Z, null, new CopyTask(result, activity, value, null, 24), 2);
         return l03.a;
      }
      }
      throw new IllegalStateException("caseId " + this.caseId);
   }
}
