/*
 * A background task that turns a JSON view hierarchy into a string and pushes it through
 * ScriptBridge as setNativeViewHierarchy to matching measured sessions. A session matches when its
 * id is among the view tags and its publisher started no later than this task's timestamp. Mode 0
 * always sends the payload and marks each receiving publisher with state 3, skipping publishers
 * already in that state. Any other mode first drops a payload equal to the holder's lastState,
 * then sets every matching publisher to state 2.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class ViewHierarchyTask extends ActionTask {
    public final int mode;
    public final HashSet viewTags;
    public final JSONObject payload;
    public final long timestamp;

    public ViewHierarchyTask(StateHolder stateHolder, HashSet hashSet, JSONObject jSONObject, long j, int n) {
        super(stateHolder);
        this.mode = n;
        // The tag set is copied, so later changes to the caller's set don't change which sessions
        // match.
        this.viewTags = new HashSet(hashSet);
        this.payload = jSONObject;
        this.timestamp = j;
    }

    @Override
    public final void dispatchResult(String string) {
        switch (mode) {
            default: {
                break;
            }
            case 0: {
                this.applyNativeHierarchy(string);
                super.dispatchResult(string);
                return;
            }
        }
        // An unchanged state makes doInBackground return null. A null result counts as empty here,
        // so no session is touched and only the base dispatch runs.
        if (!TextUtils.isEmpty(string)) {
            SessionRegistry registry = SessionRegistry.instance;
            if (registry != null) {
                for (MeasuredSession entry : Collections.unmodifiableCollection(registry.sessions)) {
                    if (!this.viewTags.contains(entry.sessionId)) continue;
                    SessionPublisher publisher = entry.publisher;
                    if (this.timestamp < publisher.startTime) continue;
                    publisher.state = 2;
                    ScriptBridge.instance.callMethod(publisher.getTarget(), "setNativeViewHierarchy", string, publisher.id);
                }
            }
        }
        super.dispatchResult(string);
    }

    public void applyNativeHierarchy(String string) {
        SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            for (MeasuredSession object : Collections.unmodifiableCollection(registry.sessions)) {
                if (!this.viewTags.contains(object.sessionId)) continue;
                SessionPublisher publisher = object.publisher;
                // Skipping publishers in state 3 means a repeated mode-0 result reaches each
                // publisher once until its state is changed elsewhere.
                if (this.timestamp < publisher.startTime || publisher.state == 3) continue;
                publisher.state = 3;
                ScriptBridge.instance.callMethod(publisher.getTarget(), "setNativeViewHierarchy", string, publisher.id);
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] object) {
        Object object2;
        block2 : {
            int n = this.mode;
            object2 = this.payload;
            switch (n) {
                default: {
                    StateHolder holder = this.stateHolder;
                    // Nothing to send when the state has not changed
                    if (JsonCompare.isEqual((JSONObject)object2, (JSONObject)holder.lastState)) {
                        return null;
                    }
                    // Storing the new state here makes the next task with the same JSON return
                    // null and send nothing.
                    holder.lastState = object2;
                    object2 = object2.toString();
                    break block2;
                }
                case 0: 
            }
            object2 = object2.toString();
        }
        return object2;
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (mode) {
            default: {
                this.dispatchResult((String)object);
                return;
            }
            case 0: 
        }
        // Mode 0 applies the hierarchy and calls the base dispatch directly, the same steps
        // dispatchResult takes for this mode.
        object = (String)object;
        this.applyNativeHierarchy((String)object);
        super.dispatchResult((String)object);
    }
}
