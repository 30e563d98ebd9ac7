/*
 * Packs many unrelated Android callbacks and helpers into one object whose role is fixed when it
 * is constructed. Each constructor sets the type code and fills the two untyped slots, state and
 * extra, and the methods later cast those slots to the types their role needs, so a holder must be
 * built by the matching constructor before its role's methods are called. Some methods keep state
 * across calls: the view-bound checks reuse one BoundFlags in extra, toRoundedDrawable may store a
 * bitmap in extra, and handleGlyph builds its span container lazily in state. All holders share
 * the static query info service, created under the class lock on first use. The lifecycle dispatch
 * methods always pass each event to the parent manager's dispatcher before looking at their own
 * registered entries.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import my.zalritor.app.MainScreenActivity;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.model.SpeechConfiguration;

import np.NPFog;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The holder's behaviour depends on type and on the untyped state and extra slots. Which
 * constructor ran decides what those slots hold, and calling a method meant for another kind of
 * holder fails with ClassCastException.
 */
public class MultiTypeHolder implements SpanCallback, ConsentFormLoadListener, CancelListener, InstanceProvider,
    TaskCompleteListener, OffersResponseListener, InsetsApplyListener {
  /**
   * Shared by every holder and assigned by requestBannerAd inside a block synchronized on the
   * class; it stays null until a load returns a non-null service.
   */
  public static QueryInfoService queryInfoGenerator;

  /**
   * Passed as the attribute list to StyledAttributes.obtain, so the index used with getDrawable is
   * this array's position, not an attribute id.
   */
  public static final int[] progressAttrs = new int[] {
      android.R.attr.indeterminateDrawable,
      android.R.attr.progressDrawable
  };

  /**
   * Type 23 gets a list plus an AnimatorTracker, and type 29 gets a 500-byte direct buffer. Every
   * other type gets two SparseIntArrays, which clear() relies on.
   */
  public MultiTypeHolder(int type) {
    this.type = type;
    // The type code stored above is what get and onComplete switch on later, so it has to match
    // the role the holder will play.
    switch(type) {
      case 23: {
        // addAnimatorListener appends to this list and registers the tracker, which is built
        // around this same holder, as the animator's listener.
        state = new ArrayList();
        extra = new AnimatorTracker(this);
        break;
      }
      case 29:
        // A direct buffer's memory lies outside the Java heap; it starts with position 0, limit
        // 500 and all bytes zero.
        state = ByteBuffer.allocateDirect(500); break;
      default :
        // clear casts state to SparseIntArray, so only holders built through this branch can call
        // it without a ClassCastException.
        state = new SparseIntArray();
        extra = new SparseIntArray();
        break;
    }
  }

  public MultiTypeHolder(AbsSeekBar seekBar) {
    // Type 2 keeps the seek bar in state and leaves extra null, which lets toRoundedDrawable store
    // the first bitmap it converts there.
    this.type = 2;
    this.state = seekBar;
  }

  public MultiTypeHolder(EditText editText) {
    // Type 1 keeps the EditText in state and the watcher in extra; the watcher is attached to the
    // text before the editable factory is replaced.
    this.type = 1;
    this.state = editText;
    EditTextWatcher watcher = new EditTextWatcher(editText);
    extra = watcher;
    editText.addTextChangedListener(watcher);
    // the shared editable factory is created once, on first use
    if (WatcherEditableFactory.instance == null) {
      // Double-checked lock: the outer test skips locking once the factory exists, and the inner
      // test stops two threads from each installing one.
      Object lock = WatcherEditableFactory.LOCK;
      // LOCK belongs to the factory class, so every constructor call in every holder contends on
      // the same monitor during first creation.
      synchronized (lock) {
        if (WatcherEditableFactory.instance == null) {
          WatcherEditableFactory factory = new WatcherEditableFactory();
          try {
            // Loading with initialize=false does not run the class's static initializers. Any
            // failure is swallowed, and the factory is still published.
            WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                WatcherEditableFactory.class.getClassLoader());
          } catch (Throwable ignored) { }
          WatcherEditableFactory.instance = factory;
        }
      }
    }
    // All EditTexts built through this constructor share the one factory instance, whether this
    // call created it or found it.
    editText.setEditableFactory(WatcherEditableFactory.instance);
  }


  public MultiTypeHolder(String packageName, AlarmController alarmController, AdRequestConverter adChecker) {
    this.type = 4;
    this.extra = packageName;
    this.state = alarmController;
  }

  /**
   * This constructor puts the first object in state; the next one puts it in extra, and its
   * boolean only selects that overload.
   */
  public MultiTypeHolder(Object e, int type, Object o) {
    // Nothing is checked here: the caller's type code and objects are stored as given, so a
    // mismatched pair fails only later, when a method casts a slot.
    this.type = type;
    this.state = e;
    this.extra = o;
  }


  public MultiTypeHolder(ViewBoundsLayout e) {
    this.type = 24;
    this.state = e;
    // One BoundFlags is shared by checkViewBounds and findViewInRange; flags starts at 0, and each
    // check sets its own mask before matching.
    BoundFlags v = new BoundFlags();
    v.flags = 0;
    extra = v;
  }

  public MultiTypeHolder(WorkDatabase_Impl o) {
    // Type 26 keeps the database in state and a statement built on that same database in extra.
    this.type = 26;
    this.state = o;
    extra = new DatabaseStatement(o, 3);
  }

  /**
   * A copy-on-write list lets the dispatch methods iterate a snapshot while entries are added or
   * removed.
   */
  public MultiTypeHolder(FragmentManagerCore fragment) {
    // Type 13 keeps the registered lifecycle entries in state and, in extra, the manager whose
    // parent the dispatch methods notify first.
    this.type = 13;
    state = new CopyOnWriteArrayList();
    this.extra = fragment;
  }

  /**
   * Counts wraps while walking n items in rows of spanCount. For spanCount of 1 or more, w resets
   * on reaching spanCount and stays below it, so the else-if branch and the final check add
   * nothing. Example: n=5, spanCount=2 gives 2, and the single item left in the last row is not
   * counted. With spanCount 0, every item wraps and the final check adds one more: n=3 gives 4.
   */
  public static int countWrappedRows(int n, int spanCount) {
    // w counts the items in the current row, and wraps counts completed rows.
    int w = 0;
    int wraps = 0;
    for (int i = 0; i < n; i++) {
      w++;
      if (w == spanCount) {
        wraps++;
        w = 0;
      } else if (w > spanCount) {
        wraps++;
        w = 1;
      }
    }
    // the last row counts as well when it has no room for another item
    if (w+1 > spanCount) {
      // With n=5 and spanCount 2, w ends at 1 and 1+1>2 fails, giving 2. With n=0 and spanCount 0
      // the loop is skipped, but 0+1>0 still holds, so 1 is returned.
      wraps++;
    }
    return wraps;
  }

  /**
   * Only the SparseIntArray in state is cleared; extra keeps its contents.
   */
  public void clear() {
    ((SparseIntArray) state).clear();
  }

  /**
   * Every call overwrites the one BoundFlags in extra, so its fields reflect only the latest
   * check.
   */
  public boolean checkViewBounds(View view) {
    final BoundFlags boundFlags = (BoundFlags) extra;
    final ViewBoundsLayout layout = (ViewBoundsLayout) state;
    // Parent and child edges are read fresh from the layout on every call, so the result follows
    // the current positions, not those of an earlier check.
    final int parentStart = layout.parentStart();
    final int parentEnd = layout.parentEnd();
    final int childStart = layout.childStart(view);
    final int childEnd = layout.childEnd(view);
    boundFlags.parentStart = parentStart;
    boundFlags.parentEnd = parentEnd;
    boundFlags.childStart = childStart;
    boundFlags.childEnd = childEnd;
    // Setting a fixed mask here replaces whatever mask an earlier findViewInRange call left in the
    // shared flags object.
    boundFlags.flags = 24579;
    return boundFlags.matches();
  }

  /**
   * Indexes 0 and 1 follow the order of progressAttrs, indeterminateDrawable first, so reordering
   * that array swaps the two drawables.
   */
  public void applyDrawableAttributes(AttributeSet attrs, int defStyleAttr) {
    final AbsSeekBar mView = (AbsSeekBar) state;
    StyledAttributes tintTypedArray = StyledAttributes.obtain(
        mView.getContext(), attrs, progressAttrs, defStyleAttr);

    // If the style has no indeterminate drawable, the view keeps the one it already has.
    Drawable drawable = tintTypedArray.getDrawable(0);
    if (drawable != null) {
      if (drawable instanceof AnimationDrawable) {
        // If the drawable is an animation, we need to convert the frames
        final AnimationDrawable background = (AnimationDrawable) drawable;
        final int count = background.getNumberOfFrames();
        // The copy keeps the source's one-shot setting, and each frame goes through
        // toRoundedDrawable with clipping on, so bitmap frames become rounded shapes inside a
        // ClipDrawable.
        final AnimationDrawable a = new AnimationDrawable();
        a.setOneShot(background.isOneShot());

        for (int i = 0; i < count; i++) {
          Drawable frame = toRoundedDrawable(background.getFrame(i), true);
          // 10000 is the maximum drawable level, so each clipped frame shows in full.
          frame.setLevel(10000);
          // Durations are copied by frame index, so the converted animation keeps the source's
          // timing.
          a.addFrame(frame, background.getDuration(i));
        }
        // The container's level is set too, because AnimationDrawable passes its own level to the
        // frame it shows.
        a.setLevel(10000);
        drawable = a;
      }
      // A drawable that is not an AnimationDrawable is installed as read, without the rounding
      // conversion.
      mView.setIndeterminateDrawable(drawable);
    }

    Drawable background = tintTypedArray.getDrawable(1);
    if (background != null) {
      // Clipping is off at the top level here, but inside a layer list toRoundedDrawable turns it
      // on for the progress and secondaryProgress layers by their ids.
      mView.setProgressDrawable(toRoundedDrawable(background, false));
    }

    // Recycle only after both drawables have been read.
    tintTypedArray.recycle();
  }

  /**
   * The wrapped callback hears first. Then any pending popup show is removed so it cannot appear
   * after the mode ends, and any running fade is cancelled before a new fade-out starts.
   */
  public void onActionModeDestroyed(final CompatActionMode mode) {
    final ActionModeCallbackWrapper callbackWrapper = (ActionModeCallbackWrapper) state;
    ((ActionMode.Callback) callbackWrapper.wrappedCallback).onDestroyActionMode(callbackWrapper.getActionModeWrapper(mode));
    // extra holds the delegate whose popup, fade animation and action mode fields this method
    // resets.
    final CompatDelegate mAppCompatDelegate = (CompatDelegate) extra;

    if (mAppCompatDelegate.actionModePopup != null) {
      mAppCompatDelegate.window.getDecorView().removeCallbacks(mAppCompatDelegate.showActionModePopup);
    }
    if (mAppCompatDelegate.actionModeView != null) {
      final ViewAnimation mFadeAnim = mAppCompatDelegate.fadeAnim;
      if (mFadeAnim != null) {
        mFadeAnim.cancel();
      }
      final ViewAnimation animate = ViewAnimations.animate(mAppCompatDelegate.actionModeView);
      animate.alpha(0.0f);
      // The new fade is stored before its listener is attached, so a later destroy can find it in
      // fadeAnim and cancel it.
      mAppCompatDelegate.fadeAnim = animate;
      animate.setListener(new AnimationCallback(2, this));
    }
    // The mode reference is cleared before insets are requested again and the delegate is told
    // that the mode ended.
    mAppCompatDelegate.actionMode = null;
    final ViewGroup mSubDecor = mAppCompatDelegate.subDecor;
    // Insets are re-requested on the sub-decor once the mode ends, just as onActionModePrepared
    // does before each prepare.
    InsetsCompatApi.requestApplyInsets(mSubDecor);
    mAppCompatDelegate.onActionModeEnded();
  }

  /**
   * Framework menus are wrapped once and cached, so repeated prepare calls get the same wrapper.
   */
  public boolean onActionModePrepared(final CompatActionMode mode, final Menu menu) {
    // Insets are requested on the sub-decor before the wrapped callback sees the prepare event.
    final ViewGroup mSubDecor = ((CompatDelegate) extra).subDecor;
    InsetsCompatApi.requestApplyInsets(mSubDecor);
    final ActionModeCallbackWrapper callbackWrapper = (ActionModeCallbackWrapper) state;
    final ActionMode.Callback wrapped = (ActionMode.Callback) callbackWrapper.wrappedCallback;
    final ActionModeWrapper m = callbackWrapper.getActionModeWrapper(mode);
    final MenuCache menus = (MenuCache) callbackWrapper.menus;
    // menus maps each framework menu to its wrapper. On a miss, the menu is cast to CompatMenu, so
    // a menu of any other type throws ClassCastException here.
    Menu mu = (Menu) menus.get(menu);
    if (mu == null) {
      mu = new CompatMenuWrapper((Context) callbackWrapper.context, (CompatMenu) menu);
      menus.put(menu, mu);
    }
    // The wrapped callback's answer is returned unchanged; for ActionMode.Callback, true means the
    // menu or mode was updated.
    return wrapped.onPrepareActionMode(m, mu);
  }


  /**
   * Result code 0 delivers the typeface, and any other code is forwarded as is. Both outcomes go
   * through the executor rather than calling the callback directly.
   */
  public void onFontRetrieved(FontResult request) {
    // The thread the callback runs on is decided by whatever executor was stored in extra, not by
    // this method.
    final CallbackExecutor executor = (CallbackExecutor) extra;
    final FontCallback callback = (FontCallback) state;
    final int resultCode = request.resultCode;
    if (resultCode == 0) {
      final Typeface typeface = request.typeface;
      executor.execute(new ValueRunnable(callback, 5, typeface));
    } else {
      executor.execute(new ResultRunnable(resultCode, 1, callback));
    }
  }

  /**
   * Only the first attribute named "id" is handled, because of the break after it. The constraint
   * set is parsed from the parser's current event onward.
   */
  public void parseConstraintSet(Context context, XmlResourceParser parser) {
    // A new set is built on each call and stored in the SparseArray in extra under the parsed id;
    // SparseArray.put replaces any set already stored under that id.
    ConstraintSetData set = new ConstraintSetData();
    int numAttrs = parser.getAttributeCount();
    // If the parser has no attributes, or none named "id", nothing is parsed and nothing is
    // stored.
    for (int i = 0; i < numAttrs; i++) {
      if ("id".equals(parser.getAttributeName(i))) {
        String idString = parser.getAttributeValue(i);
        int id;
        // An id with a slash is looked up by its name in the app's resources. getIdentifier
        // returns 0 for an unknown name, not -1, so the numeric fallback below is not tried in
        // that case.
        if (idString.contains("/")) {
          // The name is everything after the first slash, so "@+id/start" looks up "start".
          String idName = idString.substring(idString.indexOf('/') + 1);
          id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        } else {
          id = -1;
        }
        if (id == -1) {
          if (idString.length() > 1) {
            // An id without a slash drops its first character and must parse as an integer; for
            // example "x42" gives 42. Anything else throws NumberFormatException out of this
            // method.
            id = Integer.parseInt(idString.substring(1));
          } else {
            // A one-character id leaves id at -1, and the set is still stored under -1.
            Log.e("ConstraintLayoutStates", "error in parsing id");
          }
        }
        try {
          // Parsing begins at the parser's current event without advancing first, so the opening
          // ConstraintSet tag itself falls into the default case and is ignored.
          int eventType = parser.getEventType();
          ConstraintEntry current = null;
          // Parsing stops at the closing ConstraintSet tag or at the end of the document.
          parsing:
          while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
              case XmlPullParser.START_DOCUMENT:
                parser.getName();
                break;
              case XmlPullParser.START_TAG:
                String tagName = parser.getName();
                switch (tagName) {
                  case "Constraint": {
                    // Each of these three tags starts a new entry in current, built from that
                    // tag's attributes; the child tags below then fill its parts.
                    current = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(parser));
                  }
                  break;
                  case "Barrier": {
                    current = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(parser));
                    // A Barrier is parsed like a Constraint except that its layout's helperType is
                    // set to 1.
                    current.layout.helperType = 1;
                  }
                  break;
                  case "Guideline": {
                    current = ConstraintSetData.fromAttributes(context, Xml.asAttributeSet(parser));
                    // A Guideline is parsed like a Constraint except that its layout is marked as
                    // a guideline.
                    current.layout.isGuideline = true;
                  }
                  break;
                  case "PropertySet":
                    // PropertySet, Motion, Layout, Transform and CustomAttribute must follow an
                    // open Constraint, Barrier or Guideline, or parsing fails with the line
                    // number.
                    if (current == null)
                      throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                    else
                      current.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser));
                    break;
                  case "Motion":
                    if (current == null)
                      throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                    else
                      current.motion.fillFromAttributes(context, Xml.asAttributeSet(parser));
                    break;
                  case "Layout":
                    if (current == null)
                      throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                    else
                      current.layout.fillFromAttributes(context, Xml.asAttributeSet(parser));
                    break;
                  case "Transform":
                    if (current == null)
                      throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                    else
                      current.transform.fillFromAttributes(context, Xml.asAttributeSet(parser));
                    break;
                  case "CustomAttribute":
                    if (current == null)
                      throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                    else CustomAttributeReader.read(context, parser, current.customAttributes);
                    break;
                  default:
                    // Unknown tags are skipped, but their children are still visited, because the
                    // loop walks every event rather than skipping subtrees.
                    break;
                }
                break;
              case XmlPullParser.END_TAG:
                String label = parser.getName();
                if ("ConstraintSet".equals(label)) {
                  break parsing;
                }
                // Only a closing Constraint tag, matched case-insensitively, stores the entry. An
                // entry whose viewId is already present replaces the earlier one.
                if (label.equalsIgnoreCase("Constraint")) {
                  set.constraints.put(current.viewId, current);
                  current = null;
                }
                break;
              case XmlPullParser.TEXT:
                break;
            }
            // The parser advances one event at a time; a malformed document raises
            // XmlPullParserException, which is caught below.
            eventType = parser.next();
          }
        } catch (XmlPullParserException e) {
          // After a parse or read error, the stack trace is printed and the set built so far is
          // still stored under the id.
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
        ((SparseArray) extra).put(id, set);
        break;
      }
    }
  }

  /**
   * Layers are converted one by one, and only the progress and secondaryProgress layers get
   * clipped. Ids, gravity, size and insets are copied afterwards by index, because the new
   * LayerDrawable is built from the drawables alone. The setLayer* calls need API level 23 or
   * higher.
   */
  public Drawable toRoundedDrawable(Drawable drawable, boolean shouldBeClipped) {
    if (drawable instanceof LayerDrawable) {
      LayerDrawable layerDrawable = (LayerDrawable) drawable;
      // Nested layer lists are handled by recursion, and each layer's clipping depends only on its
      // own id, not on the shouldBeClipped argument.
      final int n = layerDrawable.getNumberOfLayers();
      final Drawable[] drawables = new Drawable[n];
      for (int i = 0; i < n; i++) {
        int drawableId = layerDrawable.getId(i);
        boolean subClipped = drawableId == android.R.id.progress
            || drawableId == android.R.id.secondaryProgress;

        drawables[i] = toRoundedDrawable(layerDrawable.getDrawable(i), subClipped);
      }
      // The converted children keep their original order, so index i refers to the same layer in
      // both drawables when the properties are copied.
      LayerDrawable newLayerDrawable = new LayerDrawable(drawables);
      for (int i = 0; i < n; i++) {
        newLayerDrawable.setId(i, layerDrawable.getId(i));
        newLayerDrawable.setLayerGravity(i, layerDrawable.getLayerGravity(i));
        newLayerDrawable.setLayerWidth(i, layerDrawable.getLayerWidth(i));
        newLayerDrawable.setLayerHeight(i, layerDrawable.getLayerHeight(i));
        newLayerDrawable.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i));
        newLayerDrawable.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i));
        newLayerDrawable.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i));
        newLayerDrawable.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i));
        newLayerDrawable.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i));
        newLayerDrawable.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i));
      }
      return newLayerDrawable;
    } else if (drawable instanceof BitmapDrawable) {
      final Bitmap tileBitmap = ((BitmapDrawable) drawable).getBitmap();
      // Only the first bitmap seen is kept in extra; later bitmaps do not replace it.
      if (extra == null) {
        // A seek-bar holder starts with a null extra and so keeps the first bitmap it converts; a
        // holder whose extra is already set stores nothing here.
        extra = tileBitmap;
      }
      // Eight radii cover four corners, each with an x and a y value, all 5 px.
      float[] roundedCorners = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
      ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(roundedCorners, null, null));
      // The bitmap repeats horizontally and clamps vertically.
      BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
      shapeDrawable.getPaint().setShader(bitmapShader);
      // The source drawable's color filter is copied to the new paint, so a filter set on the
      // bitmap drawable still applies after conversion.
      shapeDrawable.getPaint().setColorFilter(((BitmapDrawable) drawable).getPaint().getColorFilter());
      // The clip grows from the left as the level rises. Drawable types other than layer and
      // bitmap drawables come back unchanged.
      return !shouldBeClipped ? shapeDrawable : new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }
    // Any other drawable, including an existing ClipDrawable or ShapeDrawable, is returned as the
    // same object.
    return drawable;
  }

  /**
   * The query info service is created once under the class lock and shared by all holders. It is
   * read into a local variable, so the rest of the call does not read the field again. If loading
   * yields null, the next call tries again.
   */
  public void requestBannerAd(QueryInfoCallback ea) {
    // The time is read before the lock is taken, so the request carries the moment the call began,
    // not the moment loading finished.
    final long callinittime = System.currentTimeMillis();
    // For this role, state must be a Context and extra an AdRequestData or null.
    final Context cxt = (Context) state;
    QueryInfoService queryInfoGenerator;
    synchronized (MultiTypeHolder.class) {
      if ((queryInfoGenerator = MultiTypeHolder.queryInfoGenerator) == null) {
        final ClientFactory clientFactory = ClientRegistry.instance.clientFactory;
        final AdapterCreator adapterCreator = new AdapterCreator();
        // The load runs while the class lock is held, so other holders calling at the same time
        // wait until it finishes.
        queryInfoGenerator = (QueryInfoService) new QueryInfoServiceLoader(clientFactory, cxt, adapterCreator).load(cxt, false);
        MultiTypeHolder.queryInfoGenerator = queryInfoGenerator;
      }
    }
    if (queryInfoGenerator == null) {
      // The failure is reported through the callback instead of being thrown, after the lock has
      // been released.
      ea.onFailure("Internal Error, query info generator is null.");
      return;
    }
    final ContextHandle contextHandle = new ContextHandle(cxt);
    final AdRequestData request = (AdRequestData) extra;
    AdRequestParcel qtt;
    // With no request in extra, a fixed default parcel is built. Otherwise the supplied request
    // object itself is stamped with the call time before it is converted.
    if (request == null) {
      // The default parcel is built new on every call, with its own empty bundles and lists.
      qtt = new AdRequestParcel(8, -1L, new Bundle(), -1, new ArrayList(), false, -1, false, null, null, null, null,
          new Bundle(), new Bundle(), new ArrayList(), null, null, false, null, -1, null, new ArrayList(), 60000, null,
          0, callinittime, 0L, -1);
    } else {
      // The stored request object is changed in place, so the AdRequestData in extra keeps the
      // last call's time after this method returns.
      request.requestTime = callinittime;
      qtt = AdRequestConverter.toParcel(cxt, request);
    }
    // The request names the "BANNER" format and wraps the parcel built above.
    final QueryInfoRequest queryRequest = new QueryInfoRequest(null, "BANNER", null, qtt);
    try {
      // Results arrive later through the result callback, which is given both this holder and the
      // caller's callback.
      queryInfoGenerator.generateQueryInfo(contextHandle, queryRequest, new QueryInfoResultCallback(this, ea));
    } catch (RemoteException ex) {
      // Only RemoteException is turned into a failure report; other exceptions from the call reach
      // the caller.
      ea.onFailure("Internal Error.");
    }
  }

  /**
   * Only entries with purchaseState 1 are used, and each one overwrites extra. extra ends as the
   * last such purchase, or null if that one failed to parse, and is left untouched if there are
   * none.
   */
  public void convertPurchases(ArrayList nps) {
    // With purchase states [1, 0, 1] and both state-1 records valid, extra ends as the purchase
    // built from the third record.
    for (int b = 0; b < nps.size(); b++) {
      if (((PurchaseRecord) nps.get(b)).purchaseState == 1) {
        PurchaseRecord gp = (PurchaseRecord) nps.get(b);
        VerifiedPurchase gps;
        try {
          gps = new VerifiedPurchase(gp);
        } catch (PurchaseFormatException g) {
          gps = null;
        }
        extra = gps;
      }
    }
  }

  /**
   * Returns null if no span was ever added.
   */
  @Override
  public Object getResult() {
    // The container keeps collecting spans after it is returned, because handleGlyph keeps adding
    // to the same object in state.
    return ((SpanContainer) state);
  }

  @Override
  public boolean handleGlyph(final CharSequence charSequence, final int n, final int n2, final GlyphInfo glyphInfo) {
    // When bit 0x4 of the glyph's flags is set, no span is added, but the method still returns
    // true.
    if ((glyphInfo.flags & 0x4) > 0) {
      return true;
    }
    if ((SpanContainer) state == null) {
      // The container is created on the first glyph: a Spannable input is passed as is, and any
      // other sequence is wrapped in a new SpannableString.
      state = new SpanContainer(charSequence instanceof Spannable ? ((Spannable) charSequence) : new SpannableString(charSequence));
    }
    ((SpanContainer) state).setSpan(new GlyphSpan(glyphInfo), n, n2, 33);
    // Every glyph returns true, whether it was skipped or given a span.
    return true;
  }


  /**
   * One PurchaseOffers is recorded per animator, so the list size matches the number of animators
   * registered.
   */
  public void addAnimatorListener(ValueAnimator animator) {
    final PurchaseOffers nd = new PurchaseOffers();
    // The one tracker in extra is shared by every animator registered through this holder.
    animator.addListener((AnimatorTracker) extra);
    ((ArrayList<PurchaseOffers>) state).add(nd);
  }

  public void dispatchCreate(boolean em) {
    // The parent's child manager is dispatched before this one, so notifications run from the top
    // down. Only the first registered entry is examined, and throw null raises
    // NullPointerException whichever way em is set.
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    // The parent's dispatcher is always called with true, whatever em is.
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchCreate(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    // An empty list does nothing beyond the parent dispatch.
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      // onDispatch takes no arguments, so the entry found is not passed on.
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchDestroy(boolean em) {
    FragmentManagerCore manager = (FragmentManagerCore) extra;
    // manager.host must be non-null here, or this read throws.
    HostCallbacks l1 = manager.host.callbacks;
    FragmentNode parent = manager.parent;
    if (parent != null) {
      // Destroy is forwarded up the chain the same way, after the host's callbacks have been read.
      parent.childManager().lifecycleDispatcher.dispatchDestroy(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  @Override
  public Object get() {
    switch (this.type) {
      // Type 16 builds a new service on every call, from the context in state and the attributes
      // that extra produces.
      case 16: {
        Context context = (Context) ((ContextHolder) state).context;
        // extra's get is called on every call to this method, whatever caching LazyValue does
        // internally.
        StyledAttributes attributes = (StyledAttributes) ((LazyValue) extra).get();
        return new ContextBoundService(context, attributes);
      }
      default: {
        TimeSource timeSource = new TimeSource();
        PurchaseOffers offers = new PurchaseOffers();
        // Every other type treats state and extra as providers; state's product must be a
        // ComponentStore, or the cast below throws, and a new assembly is returned on each call.
        Object stored = ((InstanceProvider) state).get();
        InstanceProvider provider = (InstanceProvider) extra;
        ComponentStore store = (ComponentStore) stored;
        return new ComponentAssembly(timeSource, offers, DefaultSettings.INSTANCE, store, provider);
      }
    }
  }

  public void dispatchPause(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchPause(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchStop(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchStop(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  @Override
  public void onFormLoaded(ConsentFormHandle form) {
    // extra must be the activity the form is shown on, and state the consent state that is checked
    // first.
    final MainScreenActivity act = (MainScreenActivity) extra;
    try {
      // A consent status of 1 returns without showing the form.
      if (((ConsentState) state).getConsentStatus() == 1) {
        return;
      }
      // The dismiss listener receives this holder, so it has access to the same consent state and
      // activity.
      form.show(act, new ConsentDismissListener(0, this));
    } catch (Exception exa) {
      // Any exception from the status check or from showing the form is logged under a fixed tag
      // and not rethrown.
      getInstance().logException("adsConsentDemFL", exa);
    }
  }

  public void dispatchResume(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchResume(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchSaveState(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchSaveState(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchActivityCreated(boolean em) {
    FragmentManagerCore manager = (FragmentManagerCore) extra;
    // As in dispatchDestroy, the manager's host must be non-null before anything else happens.
    HostCallbacks k = manager.host.callbacks;
    FragmentNode parent = manager.parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchActivityCreated(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchViewCreated(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchViewCreated(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchDestroyView(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchDestroyView(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  @Override
  public void onCancel() {
    ((Animator) state).end();
    // The message is built only when level-2 logging is on, and it prints the operation in extra
    // through its toString.
    if (FragmentManagerCore.isLoggingEnabled(2)) {
      Log.v("FragmentManager", "Animator from operation " + (FragmentOperation) extra + " has been canceled.");
    }
  }

  @Override
  public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
    // extra holds the padding recorded before any insets were applied, so every pass adds insets
    // to those original values and repeated passes do not pile up.
    final InsetsHandlerState bottomSheetInitializingTask = (InsetsHandlerState) state;
    final RelativePadding initialPadding = (RelativePadding) extra;
    final int start = initialPadding.start;
    final int end = initialPadding.end;
    final int bottom = initialPadding.bottom;
    final InsetsImpl impl = insets.impl;
    final InsetValues systemBars = impl.getInsets(7);
    final InsetValues mandatoryGestures = impl.getInsets(32);
    final BottomSheetBehavior behavior = (BottomSheetBehavior) bottomSheetInitializingTask.behavior;
    final int top = systemBars.top;
    final int right = systemBars.right;
    final int left = systemBars.left;
    // The top inset is stored on the behavior even when no top margin is applied.
    behavior.w = top;
    final boolean isRtl = ViewLayoutUtils.isLayoutRtl(view);
    int paddingBottom = view.getPaddingBottom();
    int paddingLeft = view.getPaddingLeft();
    int paddingRight = view.getPaddingRight();
    final boolean paddingBottomEnabled = behavior.o;
    if (paddingBottomEnabled) {
      // Bottom padding is the recorded bottom plus the system bottom inset, and that inset is also
      // stored on the behavior.
      paddingBottom = (behavior.v = insets.systemBottomInset()) + bottom;
    }
    if (behavior.p) {
      // Left and right swap under RTL. With start 16, end 8 and a right inset of 24, LTR gives a
      // right padding of 8+24=32 and RTL gives 16+24=40.
      paddingLeft = (isRtl ? end : start) + left;
    }
    if (behavior.q) {
      paddingRight = (!isRtl ? end : start) + right;
    }
    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    boolean marginsChanged = false;
    // Margins take the raw insets with no recorded base, and each one is written only when its
    // behavior flag is set and the value differs.
    if (behavior.s && marginLayoutParams.leftMargin != left) {
      marginLayoutParams.leftMargin = left;
      marginsChanged = true;
    }
    if (behavior.t && marginLayoutParams.rightMargin != right) {
      marginLayoutParams.rightMargin = right;
      marginsChanged = true;
    }
    if (behavior.u && marginLayoutParams.topMargin != systemBars.top) {
      marginLayoutParams.topMargin = systemBars.top;
      marginsChanged = true;
    }
    // setLayoutParams runs only when a margin actually changed, so an unchanged inset pass does
    // not request a new layout.
    if (marginsChanged) {
      view.setLayoutParams(marginLayoutParams);
    }
    // Top padding keeps the view's current value; only left, right and bottom follow the insets.
    view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
    final boolean handleGestures = bottomSheetInitializingTask.shouldHandleGestureInsets;
    if (handleGestures) {
      // The bottom of the mandatory gesture insets is stored on the behavior only when the task
      // asks for gesture handling.
      behavior.m = mandatoryGestures.bottom;
    }
    // behavior.J() runs only when bottom padding or gesture insets are handled.
    if (!paddingBottomEnabled && !handleGestures) {
      return insets;
    }
    behavior.J();
    // The insets are returned unconsumed on both paths, so they still reach later listeners.
    return insets;
  }

  public void dispatchStarted(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      // Started events also reach the parent's dispatcher before this manager's own entry is
      // looked at.
      parent.childManager().lifecycleDispatcher.dispatchStarted(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchPreCreated(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchPreCreated(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchAttach(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      // Attach is forwarded up the chain first, so an ancestor chain is notified from the top
      // down.
      parent.childManager().lifecycleDispatcher.dispatchAttach(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchDetach(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchDetach(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  public void dispatchCreated(boolean em) {
    FragmentNode parent = ((FragmentManagerCore) extra).parent;
    if (parent != null) {
      parent.childManager().lifecycleDispatcher.dispatchCreated(true);
    }
    Iterator iterator = ((CopyOnWriteArrayList) state).iterator();
    if (iterator.hasNext()) {
      if (iterator.next() == null) {
        if (em) {
          throw null;
        }
        throw null;
      }
      LifecycleCallbackHolder.onDispatch();
    }
  }

  /**
   * Walks from fromIndex toward toIndex in either direction, with toIndex excluded; from 5 to 0
   * visits 5, 4, 3, 2, 1. The first preferred match returns at once. Otherwise the last acceptable
   * match in walk order is returned, or null if there is none or if the indices are equal. A flags
   * value of 0 skips that test.
   */
  public View findViewInRange(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
    final BoundFlags boundFlags = (BoundFlags) extra;
    final ViewBoundsLayout layout = (ViewBoundsLayout) state;
    final int parentStart = layout.parentStart();
    final int parentEnd = layout.parentEnd();
    // When the indices are equal the step is -1, but the loop never runs and null is returned.
    final int step = toIndex > fromIndex ? 1 : -1;
    View acceptable = null;
    for (; fromIndex != toIndex; fromIndex += step) {
      // The shared flags object ends holding whichever mask was tested last, and edges from the
      // last child visited.
      View child = layout.getChildAt(fromIndex);
      int childStart = layout.childStart(child);
      int childEnd = layout.childEnd(child);
      boundFlags.parentStart = parentStart;
      boundFlags.parentEnd = parentEnd;
      boundFlags.childStart = childStart;
      boundFlags.childEnd = childEnd;
      if (preferredFlags != 0) {
        boundFlags.flags = preferredFlags;
        if (boundFlags.matches()) {
          return child;
        }
      }
      // A child that matches the preferred mask has already returned, so acceptable only changes
      // for children that fail the preferred test.
      if (acceptableFlags != 0) {
        boundFlags.flags = acceptableFlags;
        if (boundFlags.matches()) {
          acceptable = child;
        }
      }
    }
    // From 0 to 3 with children A, B and C, where A and C pass the acceptable mask and none pass
    // the preferred one, C is returned.
    return acceptable;
  }

  /**
   * Type 20 launches the review flow only when the task succeeded; an unsuccessful task is
   * ignored. Every other type removes its listener whatever the outcome.
   */
  @Override
  public void onComplete(TaskResult task) {
    switch (type) {
      case 20: { // rateme
        final MainScreenActivity act = (MainScreenActivity) extra;
        try {
          if (task.isSuccessful()) {
            // The result is read only after the task reports success, and it must be review info,
            // or the cast throws and the exception is logged below.
            final ReviewInfoData ri = (ReviewInfoData) task.getResult();
            ((ReviewLauncher) state).launchReviewFlow(act, ri).addListener(new ReviewFlowListener(13, this));
          }
        } catch (final Exception e) {
          // Exceptions from reading the result or starting the flow are logged under a fixed tag
          // and not rethrown.
          getInstance().logException("show rateinv", e);
        }
        return;
      }
      default: { // manageremovelistener
        ((ListenerRegistry) extra).listeners.remove((RegisteredListener) state);
        return;
      }
    }
  }

}
