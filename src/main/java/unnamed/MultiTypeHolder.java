/*
 * Serves three roles through one class, chosen by constructor: a shared logger, a store for speech
 * settings and a billing callback adapter, each keeping its data in the untyped state and extra
 * fields. Every logging method ends in logMessage or logException, which write to CrashLog and
 * swallow any failure. Default speech settings are read from the default SharedPreferences into
 * state on first use and cached there, while per-package settings live in a map held in extra,
 * parsed from one JSON array string and written back whole on each save. The billing callbacks
 * read their context from state and their listener or wrapper from extra.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.model.SpeechConfiguration;

import np.NPFog;

import org.json.JSONArray;

public class MultiTypeHolder implements OffersResponseListener {
  /**
   * Filled by getInstance on its first call and returned unchanged by every later call.
   */
  public static MultiTypeHolder instance;

  /**
   * Fixed for the object's life; the billing constructor sets 18, the others take it from the
   * caller.
   */
  public final int type;

  public Object state;

  public Object extra;

  /**
   * Leaves state and extra null, so getSpeechConfiguration and loadPackageConfigurations load from
   * preferences on first use.
   */
  public MultiTypeHolder(int type, boolean bare) {
    this.type = type;
  }

  /**
   * The first argument goes into extra and the second into state.
   */
  public MultiTypeHolder(Object e, Object o, int type, boolean swapped) {
    this.type = type;
    this.extra = e;
    this.state = o;
  }

  /**
   * Volume counts as low when the configured speech stream or the ring stream is below 2, so a
   * ring volume of 1 with a speech volume of 5 gives true; any exception, including a failed
   * settings lookup, gives false.
   */
  public static boolean isVolumeLow(Context context) {
    try {
      final int stream = MyZalriTorApp.getSpeechConfigStore().getSpeechConfiguration(context).stream;
      final AudioManager status_audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
      return (status_audio.getStreamVolume(stream) < 2 || status_audio.getStreamVolume(AudioManager.STREAM_RING) < 2);
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Builds a Diagnostics, a subtype of this class, with a PurchaseOffers object in each of state
   * and extra, then stores it in instance.
   */
  public static MultiTypeHolder getInstance() {
    MultiTypeHolder current = instance;
    if (current == null) {
      PurchaseOffers nd = new PurchaseOffers();
      current = new Diagnostics();
      current.extra = new PurchaseOffers();
      current.state = nd;
      instance = current;
    }
    return current;
  }

  /** Records where the caller is, for following the speech queue in the log. */
  public void trace() {
    StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    // Index 3 is used only when the stack is long enough; a shorter stack logs an empty location.
    logMessage("trace " + (stack.length > 3 ? stack[3] : ""), false);
  }

  /** Logs an error a screen caught and carries on from. */
  public void handle(final String msg, final Throwable t) {
    logException(msg, t);
  }

  public void logWarning(final String msg, final Throwable t) {
    logException("warning " + msg, t);
  }

  public void logEvent(final String msg, final boolean showtoast) {
    logMessage("event " + msg, showtoast);
  }

  /** Logs from a receiver or worker: the message carries the thread it ran on. */
  public void logMessageWithPrefix(final String msg, final boolean showtoast) {
    // Prefixes the thread name, so a message sent from the main thread is logged as "main: msg".
    logMessage(Thread.currentThread().getName() + ": " + msg, showtoast);
  }

  public void logExceptionWithPrefix(final String msg, final Throwable t) {
    logException(Thread.currentThread().getName() + ": " + msg, t);
  }

  /** Records that an overdue announcement alarm is booked again. */
  public void onReschedule() {
    logMessage("alarm rescheduled", false);
  }

  public synchronized void logInfo(final String msg) {
    logMessage(msg, false);
  }

  public synchronized void logError(final String msg, final Throwable t) {
    logException(msg, t);
  }

  /**
   * The flag is only appended as text, so "saved" with false is logged as "saved:false"; no toast
   * is shown here, and a CrashLog failure is ignored so logging never throws.
   */
  public synchronized void logMessage(final String msg, final boolean showtoast) {
    try {
      CrashLog.getInstance().log(msg + ":" + showtoast);
    } catch (Exception e) { }
  }

  public synchronized void logException(final String msg, final Throwable t) {
    try {
      CrashLog cr = CrashLog.getInstance();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      // A null Throwable throws inside the try, so nothing is logged for that call.
      t.printStackTrace(pw);
      cr.log(msg + ":" + sw.toString());
    } catch (final Exception e) { }
  }

  /**
   * A null package name updates the defaults. Otherwise the entry is put into the cached map from
   * loadPackageConfigurations and every entry is serialized again, so each save rewrites the whole
   * array.
   */
  public synchronized void savePackageConfiguration(Context mContext, SpeechConfiguration inst, String packageName) {
    if (packageName == null) {
      saveDefaultConfiguration(inst, mContext);
    } else {
      HashMap packs = (HashMap) loadPackageConfigurations(mContext);
      packs.put(packageName, inst);
      //save all to JSON
      JSONArray jsa = new JSONArray();
      try {
        for (SpeechConfiguration v : (Collection<SpeechConfiguration>) packs.values()) {
          jsa.put(v.toJson());
        }
      } catch (Exception e) {
        getInstance().logException("storeperpack", e);
      }
      //save config objects
      final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
      SharedPreferences.Editor editor = sharedPref.edit();
      editor.putString("configuration.speech.encoded.package.1", jsa.toString());
      editor.apply();
    }
  }

  /**
   * Each field goes under its own key, and state is replaced, so getSpeechConfiguration returns
   * inst afterwards without reading the preferences again.
   */
  public synchronized void saveDefaultConfiguration(SpeechConfiguration inst, Context mContext) {
    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putInt("configuration.speech.pitch.3", inst.pitch);
    editor.putInt("configuration.speech.rate.3", inst.rate);
    editor.putInt("configuration.speech.volume.1", inst.volume);
    editor.putInt("configuration.speech.stream.2", inst.stream);
    editor.putString("configuration.speech.lang.1", inst.language);
    editor.putBoolean("configuration.speech.system.2", inst.useSystemSettings);
    editor.putString("configuration.speech.voice.1", SpeechConfiguration.encodeVoice(inst.voice));
    editor.apply();
    state = inst;
  }

  public synchronized void flush() { }

  public synchronized void release() { }

  public synchronized SpeechConfiguration getSpeechConfiguration(Context mContext) {
    // The settings are read only once. Later changes made to these keys by other code are not seen
    // unless saveDefaultConfiguration replaces the cache.
    if (((SpeechConfiguration) state) == null) {
      final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
      // Missing keys fall back to pitch 20, rate 20, volume 100, the notification stream, the
      // default locale's language tag and system settings off.
      state = new SpeechConfiguration();
      ((SpeechConfiguration) state).pitch = sharedPref.getInt("configuration.speech.pitch.3", 20);
      ((SpeechConfiguration) state).rate = sharedPref.getInt("configuration.speech.rate.3", 20);
      ((SpeechConfiguration) state).volume = sharedPref.getInt("configuration.speech.volume.1", 100);
      ((SpeechConfiguration) state).stream = sharedPref.getInt("configuration.speech.stream.2", AudioManager.STREAM_NOTIFICATION);
      ((SpeechConfiguration) state).language = sharedPref.getString("configuration.speech.lang.1", Locale.getDefault().toLanguageTag());
      ((SpeechConfiguration) state).useSystemSettings = sharedPref.getBoolean("configuration.speech.system.2", false);
      final String sres = sharedPref.getString("configuration.speech.voice.1", "");
      ((SpeechConfiguration) state).voice = SpeechConfiguration.decodeVoice(sres);
    }
    return (SpeechConfiguration) state;
  }

  public synchronized SpeechConfiguration getConfigurationForPackage(Context mContext, String packageName) {
    if (packageName == null) {
      return getSpeechConfiguration(mContext);
    } else {
      SpeechConfiguration rp = (SpeechConfiguration) loadPackageConfigurations(mContext).get(packageName);
      // An unknown package gets a copy of the defaults tagged with its name. This copy goes only
      // into the cached map and is not written to preferences until savePackageConfiguration runs.
      if (rp == null) {
        rp = getSpeechConfiguration(mContext).copy();
        rp.packageName = packageName;
        loadPackageConfigurations(mContext).put(packageName, rp);
      }
      return rp;
    }
  }

  public Map loadPackageConfigurations(Context mContext) {
    // The JSON is parsed once and the map is kept in extra for later calls.
    if (((HashMap) extra) == null) {
      extra = new HashMap();
      final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
      final String ppacks = sharedPref.getString("configuration.speech.encoded.package.1", "");
      if (!ppacks.isEmpty()) {
        try {
          JSONArray jsa = new JSONArray(ppacks);
          for (int i = 0; i < jsa.length(); ++i) {
            // Entries are keyed by their own packageName, so a duplicate name keeps the later
            // entry. If parsing fails partway, the entries read so far are kept and the error is
            // logged.
            SpeechConfiguration sc = SpeechConfiguration.fromJson(jsa.getJSONObject(i));
            ((HashMap) extra).put(sc.packageName, sc);
          }
        } catch (Exception e) {
          getInstance().logException("loadperpack", e);
        }
      }
    }
    return (Map) extra;
  }

  /**
   * Stores the context in state and the listener in extra; the wrapper argument is not kept.
   */
  public MultiTypeHolder(BillingCodecWrapper p70, Context context, ProductQueryCallback purchasedListener) {
    this.type = 18;
    this.state = context;
    this.extra = purchasedListener;
  }

  /**
   * Purchases go to handlePurchases first and then to the owner. Any exception is reported to the
   * owner through onError with code -100, and a failure inside that report is ignored.
   */
  public void onPurchasesUpdated(ResponseStatus bg, List ploist) {
    final BillingCodecWrapper pie = (BillingCodecWrapper) extra;
    try {
      pie.handlePurchases((Context) state, ploist, (BillingState) pie.listener);
      ((BillingListener) pie.owner).onPurchasesUpdated(bg, ploist);
    } catch (Exception e) {
      try {
        ((BillingListener) pie.owner).onError(-100, "", "onpurchasesupd " + e.getMessage());
      } catch (Exception z) {
      }
    }
  }

  @Override
  public void onOfferDetails(ResponseStatus bg, OfferDetailsResult dtrib) {
    final ProductQueryCallback purchasedListener = (ProductQueryCallback) extra;
    final Context ctx = (Context) state;
    try {
      // A nonzero response code is logged with its debug text and passed on as a readable message
      // with an empty list.
      if (bg.responseCode != 0) {
        getInstance().logMessage("offersrec " + bg.debugMessage, false);
        purchasedListener.onInAppProducts(BillingCodecWrapper.billingResponseMessage(ctx, bg.responseCode), Collections.emptyList());
      }
      purchasedListener.onInAppProducts("", (List) dtrib.offers);
    } catch (Exception e) {
      getInstance().logException("offersrecv", e);
      try {
        // On an exception the listener gets a string resource, whose id is resolved through
        // NPFog.d, and an empty list.
        purchasedListener.onInAppProducts(ctx.getString(NPFog.d(2115743181)), Collections.emptyList());
      } catch (Exception z) {}
    }
  }
}
