package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** AppCompatActivity under the name the app's screens extend. */
public abstract class BaseCompatActivity extends AppCompatActivity {
}
