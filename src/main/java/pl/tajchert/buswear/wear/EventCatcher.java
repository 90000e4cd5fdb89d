package pl.tajchert.buswear.wear;

import com.google.android.gms.wearable.l_2;
import com.google.android.gms.wearable.q;

public class EventCatcher extends q {

    @Override
    public void a(final l_2 messageEvent) {
        // The event is passed on before the base handling runs.
        m.b.a.a.a(getApplicationContext()).a(messageEvent);
        super.a(messageEvent);
    }

}
