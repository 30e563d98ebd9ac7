/*
 * Holds one tagged value per instance and reuses it for many unrelated callbacks. Each instance
 * keeps an int kind and an Object payload set by its constructor. Most methods cast the payload to
 * the one type they need, so only the methods that match the chosen constructor can run without a
 * ClassCastException. reportError and sendMessage branch on kind instead. The static createSchema
 * and verifySchema use no instance state, and verifySchema only succeeds on a database whose
 * tables match what createSchema builds; addEntry fills a kind 17 holder that mergeEntries later
 * reads.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import my.zalritor.app.MainActivity;
import my.zalritor.app.MainScreenActivity;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.TextFilterActivity;

import np.NPFog;

/**
 * Behavior is chosen either by the kind given at construction or by the runtime type of payload.
 * Nothing checks that a call matches the payload, so a mismatched call fails at the cast inside
 * the method.
 */
public final class TaggedHolder implements MenuForwarder, ErrorSink, Reporter, FailureListener, ViewHider, FilterSink, MessageSink, FilterListener, DigestSource, Registry, ViewInsetsHandler, FragmentHost, ComposeHost {
   /**
    * In this general form the caller picks both the kind and a payload of the matching type, and
    * nothing checks that the two agree.
    */
   public TaggedHolder(Object source, int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Kind 20 slices the buffer so this holder has its own position and limit over the same bytes.
    * The slice starts at the caller's current position: a buffer of capacity 100 at position 40
    * yields a slice, and a reported capacity, of 60.
    */
   public TaggedHolder(ByteBuffer buffer) {
      this.kind = 20;
      // The slice shares its content with the caller's buffer, so a write through either one is
      // visible in both, while the caller's own position and limit are left as they were.
      this.payload = buffer.slice();
   }

   /**
    * Kind 21 fills a 256-entry table with 0..255, then swaps each slot once with a slot chosen
    * from the running index and the key. A key shorter than 256 bytes is reused cyclically.
    */
   public TaggedHolder(byte[] key) {
      this.kind = 21;
      this.payload = new byte[256];

      // Identity permutation, then shuffled with the key bytes
      int index;
      for(index = 0; index < 256; ++index) {
         ((byte[])this.payload)[index] = (byte)index;
      }

      // swapIndex carries over from one iteration to the next, so every swap depends on all key
      // bytes used so far, not only the current one.
      int swapIndex = 0;

      for(index = 0; index < 256; ++index) {
         // current is read before the swap because slot index is overwritten first, and its old
         // value must still reach slot swapIndex.
         byte current = ((byte[])this.payload)[index];
         // `&` binds looser than `+`, so the whole sum is masked to 0..255. The mask also folds
         // back signed bytes: table entries at 128 and above, and key bytes, read as negative. For
         // example, swapIndex=100, current=(byte)200, which reads as -56, and key byte 10 give
         // 100-56+10=54. An empty key makes `index % key.length` throw ArithmeticException.
         swapIndex = swapIndex + current + key[index % key.length] & 255;
         byte[] table = (byte[])this.payload;
         // These two writes swap slots index and swapIndex, so the table stays a permutation of
         // 0..255 whatever the key.
         table[index] = table[swapIndex];
         byte[] sameTable = (byte[])this.payload;
         sameTable[swapIndex] = current;
      }

   }

   /**
    * Every statement uses IF NOT EXISTS, so a rerun on an existing database keeps its data. INSERT
    * OR REPLACE keeps the single identity row at id 42. A table change here needs the matching
    * expectation in verifySchema and a new identity hash.
    */
   public static void createSchema(SqlDatabase db) {
      // Dependency is created before the WorkSpec table it references. SQLite accepts a foreign
      // key to a table that does not exist yet and only enforces it when rows are written, so this
      // statement order works.
      db.execute("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      // Both indexes are non-unique and must match the IndexInfo entries in verifySchema by name
      // and column. Renaming one here without changing it there makes validation fail.
      db.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
      db.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
      // The columns without NOT NULL are input_merger_class_name, required_network_type and
      // content_uri_triggers, and verifySchema expects exactly these three to be nullable. The
      // ColumnInfo entries there follow the same spelling and type names, TEXT, INTEGER and BLOB.
      db.execute("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
      db.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
      db.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
      db.execute("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      db.execute("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
      // SystemIdInfo and WorkProgress use work_spec_id alone as the primary key, so each work spec
      // has at most one row in them, and neither gets a separate index.
      db.execute("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      db.execute("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      db.execute("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
      db.execute("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      db.execute("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
      // id is an INTEGER PRIMARY KEY, so the INSERT OR REPLACE with the fixed id 42 that follows
      // overwrites the row on every run instead of adding another one.
      db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
   }

   /**
    * Tables are compared in a fixed order, and the first mismatch is returned at once, so the
    * message names only that table with its expected and found shapes. Success comes only after
    * all seven match.
    */
   public static ValidationResult verifySchema(SqlDatabase db) {
      // Foreign keys and indices are put into HashSets, so the order in which they are added here
      // has no meaning. The numbers passed to HashMap and HashSet are only starting capacities and
      // set no upper limit.
      HashMap dependencyColumns = new HashMap(2);
      // The first number is the column's place in the primary key, 0 when it is not part of it. It
      // follows the order of PRIMARY KEY in createSchema: work_spec_id is 1 and prerequisite_id is
      // 2.
      dependencyColumns.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", (String)null, true));
      dependencyColumns.put("prerequisite_id", new ColumnInfo(2, 1, "prerequisite_id", "TEXT", (String)null, true));
      HashSet dependencyForeignKeys = new HashSet(2);
      dependencyForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
      dependencyForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
      HashSet dependencyIndices = new HashSet(2);
      dependencyIndices.add(new IndexInfo("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false));
      dependencyIndices.add(new IndexInfo("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id"), false));
      // expected and found are reassigned for each later table, so after a mismatch the message
      // always shows the pair from the table that failed.
      TableInfo expected = new TableInfo("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
      TableInfo found = TableInfo.read(db, "Dependency");
      if (!expected.equals(found)) {
         // The text before Expected pairs the table name with a class name. It appears only in the
         // message and plays no part in the comparison.
         return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + expected + "\n Found:\n" + found);
      } else {
         // WorkSpec has 25 columns, and only id has a nonzero key position because it is the
         // table's single-column primary key.
         HashMap workSpecColumns = new HashMap(25);
         workSpecColumns.put("id", new ColumnInfo(1, 1, "id", "TEXT", (String)null, true));
         workSpecColumns.put("state", new ColumnInfo(0, 1, "state", "INTEGER", (String)null, true));
         workSpecColumns.put("worker_class_name", new ColumnInfo(0, 1, "worker_class_name", "TEXT", (String)null, true));
         // The final false marks a nullable column, matching the missing NOT NULL on
         // input_merger_class_name in createSchema. required_network_type and content_uri_triggers
         // below are the only other columns marked this way.
         workSpecColumns.put("input_merger_class_name", new ColumnInfo(0, 1, "input_merger_class_name", "TEXT", (String)null, false));
         workSpecColumns.put("input", new ColumnInfo(0, 1, "input", "BLOB", (String)null, true));
         workSpecColumns.put("output", new ColumnInfo(0, 1, "output", "BLOB", (String)null, true));
         workSpecColumns.put("initial_delay", new ColumnInfo(0, 1, "initial_delay", "INTEGER", (String)null, true));
         workSpecColumns.put("interval_duration", new ColumnInfo(0, 1, "interval_duration", "INTEGER", (String)null, true));
         workSpecColumns.put("flex_duration", new ColumnInfo(0, 1, "flex_duration", "INTEGER", (String)null, true));
         workSpecColumns.put("run_attempt_count", new ColumnInfo(0, 1, "run_attempt_count", "INTEGER", (String)null, true));
         workSpecColumns.put("backoff_policy", new ColumnInfo(0, 1, "backoff_policy", "INTEGER", (String)null, true));
         workSpecColumns.put("backoff_delay_duration", new ColumnInfo(0, 1, "backoff_delay_duration", "INTEGER", (String)null, true));
         workSpecColumns.put("period_start_time", new ColumnInfo(0, 1, "period_start_time", "INTEGER", (String)null, true));
         workSpecColumns.put("minimum_retention_duration", new ColumnInfo(0, 1, "minimum_retention_duration", "INTEGER", (String)null, true));
         workSpecColumns.put("schedule_requested_at", new ColumnInfo(0, 1, "schedule_requested_at", "INTEGER", (String)null, true));
         workSpecColumns.put("run_in_foreground", new ColumnInfo(0, 1, "run_in_foreground", "INTEGER", (String)null, true));
         workSpecColumns.put("out_of_quota_policy", new ColumnInfo(0, 1, "out_of_quota_policy", "INTEGER", (String)null, true));
         workSpecColumns.put("required_network_type", new ColumnInfo(0, 1, "required_network_type", "INTEGER", (String)null, false));
         workSpecColumns.put("requires_charging", new ColumnInfo(0, 1, "requires_charging", "INTEGER", (String)null, true));
         workSpecColumns.put("requires_device_idle", new ColumnInfo(0, 1, "requires_device_idle", "INTEGER", (String)null, true));
         workSpecColumns.put("requires_battery_not_low", new ColumnInfo(0, 1, "requires_battery_not_low", "INTEGER", (String)null, true));
         workSpecColumns.put("requires_storage_not_low", new ColumnInfo(0, 1, "requires_storage_not_low", "INTEGER", (String)null, true));
         workSpecColumns.put("trigger_content_update_delay", new ColumnInfo(0, 1, "trigger_content_update_delay", "INTEGER", (String)null, true));
         workSpecColumns.put("trigger_max_content_delay", new ColumnInfo(0, 1, "trigger_max_content_delay", "INTEGER", (String)null, true));
         workSpecColumns.put("content_uri_triggers", new ColumnInfo(0, 1, "content_uri_triggers", "BLOB", (String)null, false));
         // WorkSpec is referenced by the other tables but references none itself, so its expected
         // foreign key set is empty.
         HashSet workSpecForeignKeys = new HashSet(0);
         HashSet workSpecIndices = new HashSet(2);
         workSpecIndices.add(new IndexInfo("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"), false));
         workSpecIndices.add(new IndexInfo("index_WorkSpec_period_start_time", Arrays.asList("period_start_time"), false));
         expected = new TableInfo("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
         found = TableInfo.read(db, "WorkSpec");
         if (!expected.equals(found)) {
            return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + expected + "\n Found:\n" + found);
         } else {
            HashMap workTagColumns = new HashMap(2);
            // WorkTag's key is (tag, work_spec_id), which puts tag at key position 1 and
            // work_spec_id at 2. The separate index on work_spec_id covers the second key column
            // on its own.
            workTagColumns.put("tag", new ColumnInfo(1, 1, "tag", "TEXT", (String)null, true));
            workTagColumns.put("work_spec_id", new ColumnInfo(2, 1, "work_spec_id", "TEXT", (String)null, true));
            HashSet workTagForeignKeys = new HashSet(1);
            workTagForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            HashSet workTagIndices = new HashSet(1);
            workTagIndices.add(new IndexInfo("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false));
            expected = new TableInfo("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
            found = TableInfo.read(db, "WorkTag");
            if (!expected.equals(found)) {
               return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + expected + "\n Found:\n" + found);
            } else {
               // SystemIdInfo keys on work_spec_id alone, and createSchema gives it no index, so
               // its expected index set stays empty.
               HashMap systemIdColumns = new HashMap(2);
               systemIdColumns.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", (String)null, true));
               systemIdColumns.put("system_id", new ColumnInfo(0, 1, "system_id", "INTEGER", (String)null, true));
               HashSet systemIdForeignKeys = new HashSet(1);
               systemIdForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
               HashSet systemIdIndices = new HashSet(0);
               expected = new TableInfo("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices);
               found = TableInfo.read(db, "SystemIdInfo");
               if (!expected.equals(found)) {
                  return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
               } else {
                  // WorkName has the same shape as WorkTag, with name in place of tag as the first
                  // key column.
                  HashMap workNameColumns = new HashMap(2);
                  workNameColumns.put("name", new ColumnInfo(1, 1, "name", "TEXT", (String)null, true));
                  workNameColumns.put("work_spec_id", new ColumnInfo(2, 1, "work_spec_id", "TEXT", (String)null, true));
                  HashSet workNameForeignKeys = new HashSet(1);
                  workNameForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                  HashSet workNameIndices = new HashSet(1);
                  workNameIndices.add(new IndexInfo("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false));
                  expected = new TableInfo("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
                  found = TableInfo.read(db, "WorkName");
                  if (!expected.equals(found)) {
                     return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + expected + "\n Found:\n" + found);
                  } else {
                     // WorkProgress mirrors SystemIdInfo: one key column, one non-null data
                     // column, one foreign key and no index.
                     HashMap progressColumns = new HashMap(2);
                     progressColumns.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", (String)null, true));
                     progressColumns.put("progress", new ColumnInfo(0, 1, "progress", "BLOB", (String)null, true));
                     HashSet progressForeignKeys = new HashSet(1);
                     progressForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                     HashSet progressIndices = new HashSet(0);
                     expected = new TableInfo("WorkProgress", progressColumns, progressForeignKeys, progressIndices);
                     found = TableInfo.read(db, "WorkProgress");
                     if (!expected.equals(found)) {
                        return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + expected + "\n Found:\n" + found);
                     } else {
                        // Preference is checked last. It has no foreign keys or indices, and
                        // long_value is its only nullable column.
                        HashMap preferenceColumns = new HashMap(2);
                        preferenceColumns.put("key", new ColumnInfo(1, 1, "key", "TEXT", (String)null, true));
                        preferenceColumns.put("long_value", new ColumnInfo(0, 1, "long_value", "INTEGER", (String)null, false));
                        HashSet preferenceForeignKeys = new HashSet(0);
                        HashSet preferenceIndices = new HashSet(0);
                        expected = new TableInfo("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices);
                        found = TableInfo.read(db, "Preference");
                        // A success result carries a null message, so the message is only
                        // meaningful on failure.
                        return !expected.equals(found) ? new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + expected + "\n Found:\n" + found) : new ValidationResult(true, (String)null);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Kind 26 wraps the graph's module, scope and providers in one service. Index 22 is the
    * provider built over the root.
    */
   public TaggedHolder(AdGraph graph) {
      this.kind = 26;
      // The five values taken from graph are references read once, here. If the graph's fields are
      // reassigned later, the service does not see the change.
      AdGraphRoot root = graph.root;
      IndexedProvider provider = new IndexedProvider(root, 22);
      AdModule module = graph.module;
      AdScope scope = graph.scope;
      ValueProvider primaryProvider = graph.primaryProvider;
      ValueProvider secondaryProvider = graph.secondaryProvider;
      ValueProvider tertiaryProvider = graph.tertiaryProvider;
      // The provider built above goes third, between scope and the three value providers. The
      // parameters are positional, so swapping the ValueProviders would still compile.
      this.payload = new AdGraphService(module, scope, provider, primaryProvider, secondaryProvider, tertiaryProvider);
   }

   /**
    * Kind 29. The payload is stored before the owner check, so a null owner throws
    * NullPointerException after assignment.
    */
   public TaggedHolder(MessageOwner owner, Map message) {
      this.kind = 29;
      this.payload = message;
      Objects.requireNonNull(owner);
   }

   /**
    * Kind 17 holds an insertion-ordered map that addEntry fills and mergeEntries reads.
    */
   public TaggedHolder() {
      this.kind = 17;
      // Because addEntry never overwrites an existing key, the iteration order of this map is the
      // order in which each distinct first start time was first added.
      this.payload = new LinkedHashMap();
   }

   /**
    * The payload stays null until it is set.
    */
   public TaggedHolder(int kind) {
      this.kind = kind;
   }

   /**
    * Kind 0. The callback is registered only from API 24 on and only when the connectivity service
    * exists; otherwise the monitor comes back unregistered. A RuntimeException during registration
    * clears the payload, and the monitor is still returned instead of the error propagating.
    */
   public static TaggedHolder createNetworkMonitor(Context context) {
      // getSystemService can return null for this service, and the null check below covers that
      // case.
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      // The monitor starts as kind 0 with a null payload. The callback receives the monitor
      // itself, so the callback can reach it once registration succeeds.
      TaggedHolder monitor = new TaggedHolder(0);
      if (connectivityManager != null && Build.VERSION.SDK_INT >= 24) {
         try {
            NetworkRegistry.register(connectivityManager, new NetworkStateCallback(1, monitor));
            return monitor;
         } catch (RuntimeException e) {
            // The payload is cleared while holding the class lock, so it is ordered with other
            // code that synchronizes on TaggedHolder.class.
            synchronized(TaggedHolder.class) {
               monitor.payload = null;
               return monitor;
            }
         }
      }

      return monitor;
   }

   private final void ignoreError(Throwable error) {
   }

   @Override
   public void reportError(Throwable error) {
      // Only kind 28 reports, and only while the display error flag is on. Every other kind drops
      // the error.
      switch(this.kind) {
      case 28:
         // The flag is read again on every call, so switching it off affects the very next error
         // without rebuilding the holder.
         Flag flag = Flags.omidDisplayErrorReporting;
         if ((Boolean)AdSettings.instance.flagReader.read(flag)) {
            AdRuntime.instance.errorReporter.report("omid native display exp", error);
         }
         break;
      default:
      }
   }

   /**
    * This is the capacity of the slice made in the ByteBuffer constructor, not of the caller's
    * buffer. It stays the same when updateDigests moves the position and limit.
    */
   @Override
   public long getCapacity() {
      return (long)((ByteBuffer)this.payload).capacity();
   }

   /**
    * The pending future held as payload is completed with this exception and a fixed message, so
    * anyone waiting on it sees the failure instead of a value.
    */
   @Override
   public void onJsEngineError() {
      JsEngineException error = new JsEngineException("Cannot get Javascript Engine");
      ((ResponseFuture)this.payload).setException(error);
   }

   @Override
   public void updateDigests(MessageDigest[] digests, long offset, int size) {
      ByteBuffer source = (ByteBuffer)this.payload;
      ByteBuffer chunk;
      // Position, limit and slice run as one step under the shared buffer's lock, so another
      // caller cannot move the window between them. Position and limit throw
      // IllegalArgumentException if the range falls outside the buffer.
      synchronized(source) {
         // The long offset is narrowed to int. An offset of 2^31 wraps to -2^31, and position then
         // throws IllegalArgumentException.
         int start = (int)offset;
         ((Buffer)source).position(start);
         ((Buffer)source).limit(start + size);
         // The slice has its own position over the same bytes, so the digest loop below can run
         // after the lock is released.
         chunk = source.slice();
      }

      // Digesting a slice moves its position to the end, so it is rewound before each digest;
      // otherwise every digest after the first would see no bytes.
      for(MessageDigest digest : digests) {
         ((Buffer)chunk).position(0);
         digest.update(chunk);
      }
   }

   @Override
   public int computeScrollRange() {
      ListLayoutManager layoutManager = (ListLayoutManager)this.payload;
      // The range is the layout height less the bottom padding.
      return layoutManager.height - layoutManager.getPaddingBottom();
   }

   @Override
   public int getTopOffset(View view) {
      CoordinatorLayoutParams params = (CoordinatorLayoutParams)view.getLayoutParams();
      // The top margin is subtracted here and the bottom margin is added in getBottomOffset, so
      // the measured span includes both margins.
      return ListLayoutManager.getDecoratedTop(view) - params.topMargin;
   }

   /**
    * Switches and the fab are made visible (0), and the status labels are removed from layout (8).
    * Views looked up by id are null-checked because the layout may not contain them. isPaused is
    * cleared only when every step succeeds.
    */
   public void hideViews() {
      MainScreenActivity activity = (MainScreenActivity)((FabCallback)this.payload).activity;
      int firstViewId = NPFog.d(2114104673);

      try {
         View firstView = activity.findViewById(firstViewId);
         if (firstView != null) {
            firstView.setVisibility(0);
         }

         View secondView = activity.findViewById(NPFog.d(2114104672));
         if (secondView != null) {
            secondView.setVisibility(0);
         }

         // The fields below are used without a null check, unlike the views looked up by id. If
         // one is unset, the NullPointerException lands in the catch and the remaining steps are
         // skipped.
         activity.callSwitch.setVisibility(0);
         activity.smsSwitch.setVisibility(0);
         activity.missedSwitch.setVisibility(0);
         activity.contactsSwitch.setVisibility(0);
         activity.speechSwitch.setVisibility(0);
         activity.volumeSwitch.setVisibility(0);
         activity.fabCall.setVisibility(0);
         View thirdView = activity.findViewById(NPFog.d(2114104334));
         if (thirdView != null) {
            thirdView.setVisibility(0);
         }

         activity.labelStatus.setVisibility(8);
         activity.labelSms.setVisibility(8);
         activity.labelMissed.setVisibility(8);
         activity.labelVoice.setVisibility(8);
         activity.labelVolume.setVisibility(8);
         activity.labelContacts.setVisibility(8);
         activity.labelCall.setVisibility(8);
         activity.isPaused = false;
      } catch (Exception e) {
         CallbackAdapter logger = MyZalriTorApp.errorLogger;
         MultiTypeHolder holder = MultiTypeHolder.getInstance();
         activity.getApplicationContext();
         // Any failure is logged under the tag "hidd" and then swallowed. Views already changed
         // stay changed, and isPaused keeps its old value.
         holder.logError("hidd", e);
      }
   }


   @Override
   public boolean dispatchMenuItem(Event menu, MenuItem item) {
      // The listener is cast to OwnerCallback and its owner to Toolbar, so a listener of any other
      // type throws ClassCastException instead of returning false.
      MenuItemClickListener listener = ((ActionMenuView)this.payload).mOnMenuItemClickListener;
      // Without an item click listener on the menu view, the selection is reported as unhandled.
      if (listener != null) {
         Toolbar toolbar = (Toolbar)((OwnerCallback)listener).owner;
         // The providers list is a CopyOnWriteArrayList, so the iterator walks a snapshot. A
         // provider added or removed by a handler during this loop does not change the current
         // pass.
         Iterator iterator = ((CopyOnWriteArrayList)toolbar.mMenuHostHelper.mMenuProviders).iterator();

         boolean handled;
         // Menu providers are asked in registration order, and the first that handles the
         // selection stops the search. The toolbar's own click listener runs only when no provider
         // handled it.
         while(true) {
            if (iterator.hasNext()) {
               if (((MenuProviderEntry)iterator.next()).host.handleSelection()) {
                  handled = true;
                  break;
               }
               continue;
            }

            ToolbarMenuListener clickListener = toolbar.mOnMenuItemClickListener;
            if (clickListener != null) {
               handled = ((ToolbarBar)((MenuClickRelay)clickListener).target).windowCallback.onMenuItemSelected(0, item);
            } else {
               handled = false;
            }
            break;
         }

         return handled ? true : false;
      } else {
         return false;
      }
   }

   /**
    * The call goes the other way from the holder: the target receives this holder's payload, not
    * the holder itself.
    */
   @Override
   public void attachTo(Object target) {
      ((AttachTarget)target).attach((Attachment)this.payload);
   }

   /**
    * Entries are keyed by their first start time. A table with no start times is ignored, and a
    * later table with the same first start time never replaces the earlier one.
    */
   public void addEntry(ChunkTable entry) {
      // entry must not be null, and its startTimes array is read before anything is stored.
      long[] startTimes = entry.startTimes;
      if (startTimes.length > 0) {
         Map entries = (LinkedHashMap)this.payload;
         // containsKey and put both box startTimes[0] into a Long, so keys are compared by value.
         // Two tables starting at 5000 collide even though their arrays are different objects.
         if (!entries.containsKey(startTimes[0])) {
            entries.put(startTimes[0], entry);
         }
      }

   }

   @Override
   public void sendMessage(Object message) {
      switch(this.kind) {
      // For kind 28 the message must be a list whose first element is the web view. An empty list
      // or a wrong type goes to the flag-gated error report instead of throwing, and a null first
      // element does nothing. Other kinds send the payload map to the view as an event.
      case 28:
         List views = (List)message;

         try {
            AdWebView view = (AdWebView)views.get(0);
            if (view != null) {
               AdSession session = (AdSession)this.payload;
               // The task is handed to the session's executor, so this method can return before
               // the web view is touched.
               WebViewTask task = new WebViewTask(view, 5);
               session.executor.execute(task);
            }
         } catch (IndexOutOfBoundsException | ClassCastException e) {
            Flag flag = Flags.omidDisplayErrorReporting;
            if ((Boolean)AdSettings.instance.flagReader.read(flag)) {
               AdRuntime.instance.errorReporter.report("omid native display exp", e);
            }
         }
         break;
      default:
         ((AdWebView)message).dispatchEvent("sendMessageToNativeJs", (Map)this.payload);
      }

   }

   @Override
   public void forwardMenu(Event menu) {
      // If the view has no builder callback, the menu is not forwarded anywhere and the call does
      // nothing.
      MenuForwarder callback = ((ActionMenuView)this.payload).mMenuBuilderCallback;
      if (callback != null) {
         callback.forwardMenu(menu);
      }

   }

   @Override
   public void onCancel() {
      ((CancelTarget)this.payload).cancel();
   }

   @Override
   public InsetsState onApplyWindowInsets(View view, InsetsState insets) {
      // impl is taken from the new insets before the comparison, but it is only used when they
      // differ from the last ones applied.
      InsetsImpl impl = insets.impl;
      CoordinatorLayout layout = (CoordinatorLayout)this.payload;
      // Identical insets skip all work, including the relayout.
      if (!Objects.equals(layout.mLastInsets, insets)) {
         // The new insets are stored before the drawing decisions below, so later calls compare
         // against the latest applied value even if something that follows throws.
         layout.mLastInsets = insets;
         boolean drawStatusBar;
         // A status bar background is drawn only when there is a top inset. The layout skips
         // drawing when there is neither that background nor a view background.
         if (insets.getTopInset() > 0) {
            drawStatusBar = true;
         } else {
            drawStatusBar = false;
         }

         layout.mDrawStatusBarBackground = drawStatusBar;
         boolean willNotDraw;
         if (!drawStatusBar && layout.getBackground() == null) {
            willNotDraw = true;
         } else {
            willNotDraw = false;
         }

         layout.setWillNotDraw(willNotDraw);
         if (!impl.isConsumed()) {
            int childCount = layout.getChildCount();

            for(int index = 0; index < childCount; ++index) {
               View child = layout.getChildAt(index);
               WeakHashMap viewMap = ViewCompatStore.viewMap;
               if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                  break;
               }
            }
         }

         // requestLayout runs only when the insets changed, so the children are laid out again
         // against the new values.
         layout.requestLayout();
      }

      return insets;
   }

   @Override
   public void onIntentSenderResult(Object result) {
      ResultRecord record = (ResultRecord)result;
      FragmentHostManager manager = (FragmentHostManager)this.payload;
      // Results are matched to launches first in, first out. Each result consumes the oldest
      // launch record, even when its fragment can no longer be found. With no record left, the
      // result is logged and dropped.
      LaunchedFragmentRecord launched = (LaunchedFragmentRecord)manager.launchedFragments.pollFirst();
      if (launched == null) {
         Log.w("FragmentManager", "No IntentSenders were started for " + this);
      } else {
         String who = launched.who;
         int requestCode = launched.requestCode;
         HostedFragment fragment = manager.fragmentStore.findFragmentByWho(who);
         if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
         } else {
            // The request code comes from the oldest launch record, while the result code and data
            // come from this result. The two are paired purely by first-in, first-out order.
            fragment.onActivityResult(requestCode, record.resultCode, record.data);
         }
      }
   }

   @Override
   public void sendRemote(RemoteRequest request) {
      // A RemoteException while sending is logged and not rethrown, so the caller cannot tell that
      // the send failed.
      try {
         ((RemoteService)this.payload).send(request.serialize());
      } catch (RemoteException e) {
         AdLog.error("", e);
      }
   }

   @Override
   public View getChildAt(int index) {
      return ((ListLayoutManager)this.payload).getChildAt(index);
   }

   @Override
   public int getChildCount() {
      return ((ListLayoutManager)this.payload).getPaddingTop();
   }

   /**
    * Concatenates every stored table in insertion order, one array kind at a time. With no
    * entries, all four merged arrays are empty.
    */
   public ChunkTable mergeEntries() {
      // The four lists are filled in the same pass, so index i of each list comes from the same
      // table. The merged arrays therefore stay aligned.
      ArrayList sizeArrays = new ArrayList();
      ArrayList offsetArrays = new ArrayList();
      ArrayList durationArrays = new ArrayList();
      ArrayList startTimeArrays = new ArrayList();
      Iterator iterator = ((LinkedHashMap)this.payload).values().iterator();

      while(iterator.hasNext()) {
         ChunkTable entry = (ChunkTable)iterator.next();
         sizeArrays.add(entry.sizes);
         offsetArrays.add(entry.offsets);
         durationArrays.add(entry.durations);
         startTimeArrays.add(entry.startTimes);
      }

      // Only the sizes are merged here, with an explicit overflow check. The three long arrays are
      // joined by LongArrays.concat.
      int[][] sizes = (int[][])sizeArrays.toArray(new int[sizeArrays.size()][]);
      long totalLength = 0L;
      int partCount = sizes.length;

      int index;
      for(index = 0; index < partCount; ++index) {
         totalLength += (long)sizes[index].length;
      }

      // The total is summed as a long and checked, so parts whose lengths together pass
      // Integer.MAX_VALUE fail with a message instead of allocating a wrong-sized array. For
      // example, 2^30 plus 2^30+5 elements gives 2^31+5, which does not fit.
      int length = (int)totalLength;
      Checks.checkArgument(totalLength == (long)length, "the total number of elements (%s) in the arrays must fit in an int", totalLength);
      int[] mergedSizes = new int[length];
      // position grows by each part's length, so every part starts right after the previous one.
      // For parts of lengths 3 and 2, the copies land at 0..2 and 3..4.
      int position = 0;

      for(index = 0; index < partCount; ++index) {
         int[] part = sizes[index];
         int partLength = part.length;
         System.arraycopy(part, 0, mergedSizes, position, partLength);
         position += partLength;
      }

      long[] mergedOffsets = LongArrays.concat((long[][])offsetArrays.toArray(new long[offsetArrays.size()][]));
      long[] mergedDurations = LongArrays.concat((long[][])durationArrays.toArray(new long[durationArrays.size()][]));
      long[] mergedStartTimes = LongArrays.concat((long[][])startTimeArrays.toArray(new long[startTimeArrays.size()][]));
      // The merged arrays follow the order of first insertion in addEntry. Nothing here sorts them
      // by start time.
      return new ChunkTable(mergedSizes, mergedOffsets, mergedDurations, mergedStartTimes);
   }

   @Override
   public int getBottomOffset(View view) {
      CoordinatorLayoutParams params = (CoordinatorLayoutParams)view.getLayoutParams();
      return ListLayoutManager.getDecoratedBottom(view) + params.bottomMargin;
   }

   /**
    * Walks the descriptor bytes as a sequence of tag, length and body entries, and builds one
    * caption format for each service listed under tag 134. If no such tag appears, the list held
    * as payload is returned as it is; the scan always runs until no bytes remain.
    */
   public List parseCaptions(ConfigFlag info) {
      ScratchBuffer buffer = new ScratchBuffer((byte[])info.descriptorBytes);
      List formats = (List)this.payload;

      while(buffer.bytesLeft() > 0) {
         int tag = buffer.readUnsignedByte();
         // Both tag and length are single unsigned bytes, so a descriptor body is at most 255
         // bytes long.
         int length = buffer.readUnsignedByte();
         // The end of the descriptor is fixed before its body is read, and setPosition(next) jumps
         // there afterwards. Unknown tags are thereby skipped, and a partly read body cannot shift
         // the next tag.
         int next = buffer.position + length;
         // Tag 134 lists the caption services, each as one format
         if (tag == 134) {
            ArrayList services = new ArrayList();
            // The payload list is returned when tag 134 is absent. Each tag 134 replaces the
            // result, so the last one wins.
            formats = services;
            // Only the low five bits hold the service count, so 0..31 services.
            int count = buffer.readUnsignedByte() & 31;

            for(int index = 0; index < count; ++index) {
               // The language is a fixed three-byte code read as UTF-8. No terminator is expected.
               String language = buffer.readString(3, StandardCharsets.UTF_8);
               int flags = buffer.readUnsignedByte();
               boolean digital;
               // The high bit selects a CEA-708 service, whose channel is the low six bits
               // (0..63). Otherwise the service is CEA-608 on fixed channel 1.
               if ((flags & 128) != 0) {
                  digital = true;
               } else {
                  digital = false;
               }

               int channel;
               String mimeType;
               if (digital) {
                  mimeType = "application/cea-708";
                  channel = flags & 63;
               } else {
                  mimeType = "application/cea-608";
                  channel = 1;
               }

               // The options byte is read for every service, so the entry layout is the same for
               // both kinds, but only digital services use it.
               byte options = (byte)buffer.readUnsignedByte();
               // One more byte belongs to each service entry and is passed over, keeping the next
               // language code aligned.
               buffer.skipBytes(1);
               List initializationData;
               if (digital) {
                  byte[] data = CaptionInitData.DEFAULT;
                  // Bit 64 of the options byte becomes a one-byte initialization entry, 1 or 0.
                  // Only digital services carry initialization data.
                  if ((options & 64) != 0) {
                     data = new byte[]{1};
                  } else {
                     data = new byte[]{0};
                  }

                  initializationData = Collections.singletonList(data);
               } else {
                  initializationData = null;
               }

               FormatBuilder builder = new FormatBuilder();
               // Only the mime type, language, accessibility channel and initialization data are
               // set. Every other format field keeps the builder's default.
               builder.setSampleMimeType(mimeType);
               builder.language = language;
               builder.accessibilityChannel = channel;
               builder.initializationData = initializationData;
               services.add(new StreamFormat(builder));
            }
         }

         buffer.setPosition(next);
      }

      return formats;
   }

}
