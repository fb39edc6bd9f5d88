/*
 * Click handler that opens a fixed terms-and-conditions web address with an ACTION_VIEW intent,
 * launched from the context given at construction.
 */
package app.setup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class TermsOpenClickListener implements View.OnClickListener {
    public final Context context;

    @Override
    public final void onClick(View view) {
        try {
            final Context mContext = context;

            final String url = "https://legal.example/terms-conditions";
            final Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            mContext.startActivity(i);
        } catch (Exception e) {
            // If the launch fails, for example when no app can view the address, the exception is
            // only printed and the click does nothing else.
            e.printStackTrace();
        }
    }


}
