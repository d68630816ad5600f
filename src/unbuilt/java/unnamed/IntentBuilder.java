/*
 * Collects extras, data and flags through setters, after which build produces a q80.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface IntentBuilder
{
    q80 build();
    
    void setExtras(final Bundle p0);
    
    void setData(final Uri p0);
    
    void setFlags(final int p0);
}
