package unnamed;

import android.hardware.camera2.CaptureResult;
import android.util.Log;

import java.util.Collection;
import java.util.List;

/**
 * Returns true only when the AE, AF and AWB conditions all hold for one capture result.
 */
public final class Lock3AChecker implements ResultCallback {
   public final boolean awbRequired;
   public final boolean strictAf;

   public Lock3AChecker(boolean awbRequired, boolean strictAf) {
      this.awbRequired = awbRequired;
      this.strictAf = strictAf;
   }

   @Override
   public final Object apply(Object input) {
      CaptureResultHolder holder = (CaptureResultHolder)input;
      holder.getClass();
      CaptureResult.Key<Integer> afModeKey = CaptureResult.CONTROL_AF_MODE;
      afModeKey.getClass();
      CaptureResult result = holder.captureResult;
      Integer afMode = result.get(afModeKey);
      boolean ready = true;
      boolean meetsAf;
      // A missing AF mode fails the check. Mode 0 (off) passes without reading the AF state.
      if (afMode != null) {
         int afModeValue = afMode;
         List afModes = AfModes.DEFAULT;
         if (afModeValue != 0) {
            // In strict mode the AF state is checked for every mode other than off, and a missing
            // state passes.
            if (this.strictAf) {
               CaptureResult.Key<Integer> afStateKey = CaptureResult.CONTROL_AF_STATE;
               afStateKey.getClass();
               Object afState = result.get(afStateKey);
               Collection afStates = CaptureStateSets.AF_STATES;
               if (afState != null) {
                  meetsAf = afStates.contains(afState);
               } else {
                  meetsAf = true;
               }
            } else if (afModeValue == 3 || afModeValue == 4) {
               List afWaitStates = CaptureStateSets.AF_WAIT_STATES;
               CaptureResult.Key<Integer> afStateKey = CaptureResult.CONTROL_AF_STATE;
               afStateKey.getClass();
               meetsAf = CollectionUtils.contains(afWaitStates, result.get(afStateKey));
            } else {
               meetsAf = true;
            }
         } else {
            meetsAf = true;
         }
      } else {
         meetsAf = false;
      }

      CaptureResult.Key<Integer> aeModeKey = CaptureResult.CONTROL_AE_MODE;
      aeModeKey.getClass();
      Integer aeMode = result.get(aeModeKey);
      boolean meetsAe;
      // A missing AE mode fails and off passes. Otherwise a missing state passes, and a present
      // state must be in AE_STATES.
      if (aeMode != null) {
         int aeModeValue = aeMode;
         List aeModes = AeModes.DEFAULT;
         if (aeModeValue != 0) {
            CaptureResult.Key<Integer> aeStateKey = CaptureResult.CONTROL_AE_STATE;
            aeStateKey.getClass();
            Object aeState = result.get(aeStateKey);
            Collection aeStates = CaptureStateSets.AE_STATES;
            if (aeState != null ? !aeStates.contains(aeState) : false) {
               meetsAe = false;
            } else {
               meetsAe = true;
            }
         } else {
            meetsAe = true;
         }
      } else {
         meetsAe = false;
      }

      CaptureResult.Key<Integer> awbModeKey = CaptureResult.CONTROL_AWB_MODE;
      awbModeKey.getClass();
      Integer awbMode = result.get(awbModeKey);
      int awbModeValue = awbMode != null ? awbMode : 0;
      List awbModes = AwbModes.DEFAULT;
      boolean awbRequired = this.awbRequired;
      boolean meetsAwb;
      // AWB is checked only when required. A missing mode then fails, off passes, and a missing
      // state passes.
      if (awbRequired && awbMode == null) {
         meetsAwb = false;
      } else if (awbRequired && awbModeValue != 0) {
         CaptureResult.Key<Integer> awbStateKey = CaptureResult.CONTROL_AWB_STATE;
         awbStateKey.getClass();
         Object awbState = result.get(awbStateKey);
         Collection awbStates = CaptureStateSets.AWB_STATES;
         if (awbState != null) {
            meetsAwb = awbStates.contains(awbState);
         } else {
            meetsAwb = true;
         }
      } else {
         meetsAwb = true;
      }

      Log.d("CXCP", "lock3AForCapture state " + FrameNumberFormat.format(result.getFrameNumber())
            + ": meetsAeCondition = " + meetsAe + ", meetsAfCondition = " + meetsAf
            + ", meetsAwbCondition = " + meetsAwb);
      // ready is always true, so the result is just the three conditions combined.
      return !meetsAe || !meetsAf || !meetsAwb ? false : ready;
   }
}
