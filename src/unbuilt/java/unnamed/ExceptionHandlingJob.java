/*
 * A job that attaches to a parent and decides once, during construction, whether any ancestor is a
 * supervisor. Starting from the job linked in its own state, it walks upward while each state is a
 * ListNode. It stops at the first job whose isSupervisor is true. The result is cached in
 * supervisor, and handlesException always returns true.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ExceptionHandlingJob extends CaptureTaskResult {
   public final boolean supervisor;

   public ExceptionHandlingJob(ParentJob parent) {
      super(true);
      // attachParent runs before STATE is read, because the walk starts from whatever link that
      // state holds afterwards.
      this.attachParent(parent);
      AtomicReferenceFieldUpdater updater = CaptureTaskResult.STATE;
      JobState state = (JobState) updater.get(this);
      ParentLink link;
      if (state instanceof ListNode) {
         link = (ListNode) state;
      } else {
         link = null;
      }

      if (link != null) {
         CaptureTaskResult job = link.getJob();
         // Walk up the parent chain until a job reports itself as supervisor
         while (true) {
            if (job.isSupervisor()) {
               this.supervisor = true;
               return;
            }

            JobState parentState = (JobState) updater.get(job);
            ParentLink parentLink;
            if (parentState instanceof ListNode) {
               parentLink = (ListNode) parentState;
            } else {
               parentLink = null;
            }

            if (parentLink == null) {
               // A job whose state is not a ListNode ends the walk, and supervisor is then set to
               // false.
               break;
            }

            job = parentLink.getJob();
         }
      }

      this.supervisor = false;
   }

   @Override
   public final boolean isSupervisor() {
      return this.supervisor;
   }

   @Override
   public final boolean handlesException() {
      return true;
   }
}
