package base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's activities' base: an AppCompatActivity. */
public class BaseActivity extends AppCompatActivity {
}
