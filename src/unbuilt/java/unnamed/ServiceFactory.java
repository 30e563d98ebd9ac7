/*
 * Builds one of seven service objects from eight injected providers, with the kind code fixed by
 * whichever constructor ran: 0 RequestPipeline, 1 RequestChain, 2 SignalCollector, 3
 * ReportingClient, 4 ScheduledTaskRunner, 5 ConfigLoader, 6 SessionManager. Every constructor
 * fills the same eight fields, but each passes different provider types into them and gives each
 * field a different role, so a field's name does not tell what it holds. get() switches on the
 * kind and casts each field back to the type its constructor accepted. It then pulls the
 * dependencies and calls the target constructor with new, so each call builds a new object.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

// kind selects which object get() builds from the stored providers
public final class ServiceFactory implements ProviderFactory {
    /**
     * Only the constructors set it, to one of 0 through 6. get() sends every value outside 0
     * through 5 to the SessionManager branch, and the casts there hold only for fields laid out by
     * the kind 6 constructor.
     */
    public final int kind;
    /**
     * The eight provider fields are slots, not roles. For example, configProvider holds an
     * EventLoggerProvider in kinds 0, 2 and 4, an InstanceProvider carrying a String in kind 5,
     * and a ConfigSourceProvider in kind 6.
     */
    public final ValueProvider configProvider;
    /**
     * It is typed as CachingProvider rather than ValueProvider, and every constructor takes a
     * CachingProvider for it, so get() calls it without a cast.
     */
    public final CachingProvider settingsProvider;
    public final ValueProvider loaderProvider;
    public final ValueProvider handlerProvider;
    public final ValueProvider extraProvider;
    public final ValueProvider contextProvider;
    public final ValueProvider dataProvider;
    public final ValueProvider executorProvider;

    /**
     * Kind 4 (ScheduledTaskRunner): contextProvider must yield a ScheduledExecutorService,
     * dataProvider a String, executorProvider a TaskStore and settingsProvider a Context.
     * loaderProvider must be a CachingProvider because get() casts it, and the handler and extra
     * providers yield the monitor and the reporter.
     */
    public ServiceFactory(ValueProvider contextProvider, ValueProvider dataProvider, ValueProvider executorProvider, CachingProvider settingsProvider, EventLoggerProvider configProvider, CachingProvider loaderProvider, ValueProvider handlerProvider, ValueProvider extraProvider) {
        this.kind = 4;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.loaderProvider = loaderProvider;
        this.handlerProvider = handlerProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Kind 1 (RequestChain): the parameter order does not follow the RequestChain argument order,
     * which in get() runs through the settings, executor, context, config, data, loader, handler
     * and extra providers. loaderProvider and handlerProvider are both RequestConfigProviders but
     * are read differently: the first through getConfig, the second through the options of its
     * module.
     */
    public ServiceFactory(CachingProvider settingsProvider, CachingProvider executorProvider, CachingProvider contextProvider, CachingProvider configProvider, CachingProvider dataProvider, RequestConfigProvider loaderProvider, RequestConfigProvider handlerProvider, CachingProvider extraProvider) {
        this.kind = 1;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.loaderProvider = loaderProvider;
        this.handlerProvider = handlerProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Kind 2 (SignalCollector): settingsProvider and loaderProvider must both yield Strings, and
     * get() passes them in that order as the fifth and sixth arguments, so swapping them here
     * swaps them in the collector. handlerProvider yields the DeviceInfo and extraProvider the
     * HttpClient.
     */
    public ServiceFactory(ContextProvider contextProvider, CachingProvider dataProvider, SignalExecutorProvider executorProvider, EventLoggerProvider configProvider, CachingProvider settingsProvider, ValueProvider loaderProvider, CachingProvider handlerProvider, CachingProvider extraProvider) {
        this.kind = 2;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.loaderProvider = loaderProvider;
        this.handlerProvider = handlerProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Kind 6 (SessionManager): settingsProvider yields the ScheduledExecutorService and
     * executorProvider the SessionStore. configProvider is a ConfigSourceProvider whose source is
     * read and wrapped with ConfigHolder.from on each get().
     */
    public ServiceFactory(ContextProvider contextProvider, AdSettingsProvider dataProvider, CachingProvider settingsProvider, CachingProvider executorProvider, ConfigSourceProvider configProvider, CachingProvider loaderProvider, CachingProvider handlerProvider, SessionListenerProvider extraProvider) {
        this.kind = 6;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.loaderProvider = loaderProvider;
        this.handlerProvider = handlerProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Kind 5 (ConfigLoader): configProvider and loaderProvider are InstanceProviders whose
     * instance fields are read directly, as a String and a Context, instead of through get().
     * contextProvider is an AdSettingsProvider and executorProvider yields the ConfigListener.
     */
    public ServiceFactory(InstanceProvider configProvider, CachingProvider settingsProvider, InstanceProvider loaderProvider, CachingProvider handlerProvider, CachingProvider extraProvider, AdSettingsProvider contextProvider, CachingProvider dataProvider, CachingProvider executorProvider) {
        this.kind = 5;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.loaderProvider = loaderProvider;
        this.handlerProvider = handlerProvider;
        this.extraProvider = extraProvider;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Kind 0 (RequestPipeline), built by createRequestPipeline: handlerProvider and extraProvider
     * are ProviderFactory instances yielding the ResponseParser and the ResponseCache.
     * executorProvider yields the Executor and settingsProvider the RequestListener.
     */
    public ServiceFactory(ClockProvider contextProvider, EventLoggerProvider configProvider, ValueProvider dataProvider, RequestSettingsProvider loaderProvider, ProviderFactory handlerProvider, ProviderFactory extraProvider, CachingProvider executorProvider, CachingProvider settingsProvider) {
        this.kind = 0;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.loaderProvider = loaderProvider;
        this.handlerProvider = handlerProvider;
        this.extraProvider = extraProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Assumes the kind 0 field layout: contextProvider must be a ClockProvider, configProvider an
     * EventLoggerProvider and loaderProvider a RequestSettingsProvider, or the casts throw
     * ClassCastException. get() calls it only when kind is 0.
     */
    public RequestPipeline createRequestPipeline() {
        Clock clock = ((ClockProvider) contextProvider).getClock();
        EventLogger logger = ((EventLoggerProvider) configProvider).getLogger();
        RequestQueue requestQueue = (RequestQueue) dataProvider.get();
        RequestSettings requestSettings = ((RequestSettingsProvider) loaderProvider).getSettings();
        ResponseParser responseParser = (ResponseParser) ((ProviderFactory) handlerProvider).get();
        ResponseCache responseCache = (ResponseCache) ((ProviderFactory) extraProvider).get();
        Executor executor = (Executor) executorProvider.get();
        // The background TaskExecutor comes from a static field rather than a provider, and it
        // passes through AlarmController.checkNotNull before it is handed to the pipeline.
        TaskExecutor taskExecutor = TaskExecutors.background;
        AlarmController.checkNotNull(taskExecutor);
        RequestListener requestListener = (RequestListener) this.settingsProvider.get();
        return new RequestPipeline(clock, logger, requestQueue, requestSettings, responseParser, responseCache, executor, taskExecutor, requestListener);
    }

    @Override
    public final Object get() {
        int i = this.kind;
        ValueProvider extraProvider = this.extraProvider;
        ValueProvider handlerProvider = this.handlerProvider;
        ValueProvider loaderProvider = this.loaderProvider;
        ValueProvider configProvider = this.configProvider;
        ValueProvider executorProvider = this.executorProvider;
        CachingProvider settingsProvider = this.settingsProvider;
        ValueProvider dataProvider = this.dataProvider;
        ValueProvider contextProvider = this.contextProvider;
        switch (i) {
            case 0:
                return createRequestPipeline();
            case 1:
                // Each get() call pulls every dependency again from its provider, so whether these
                // are shared instances depends on the providers, while the RequestChain itself is
                // new each time.
                RequestBuilder requestBuilder = (RequestBuilder) settingsProvider.get();
                RequestSigner requestSigner = (RequestSigner) ((CachingProvider) executorProvider).get();
                RequestEncoder requestEncoder = (RequestEncoder) contextProvider.get();
                RequestSender requestSender = (RequestSender) ((CachingProvider) configProvider).get();
                ResponseDecoder responseDecoder = (ResponseDecoder) dataProvider.get();
                RequestConfig requestConfig = ((RequestConfigProvider) loaderProvider).getConfig();
                RequestOptions requestOptions = ((RequestConfigProvider) handlerProvider).module.getOptions();
                RequestMetrics requestMetrics = (RequestMetrics) ((CachingProvider) extraProvider).get();
                return new RequestChain(requestBuilder, requestSigner, requestEncoder, requestSender, responseDecoder, requestConfig, requestOptions, requestMetrics);
            case 2:
                Context collectorContext = ((ContextProvider) contextProvider).getContext();
                SignalSource signalSource = (SignalSource) dataProvider.get();
                SignalExecutor signalExecutor = ((SignalExecutorProvider) executorProvider).getExecutor();
                EventLogger logger = ((EventLoggerProvider) configProvider).getLogger();
                String str = (String) settingsProvider.get();
                String str2 = (String) loaderProvider.get();
                DeviceInfo deviceInfo = (DeviceInfo) handlerProvider.get();
                HttpClient httpClient = (HttpClient) extraProvider.get();
                return new SignalCollector(collectorContext, signalSource, signalExecutor, logger, str, str2, deviceInfo, httpClient);
            case 3:
                ReportStore reportStore = (ReportStore) settingsProvider.get();
                ReportUploader reportUploader = (ReportUploader) ((CachingProvider) contextProvider).get();
                ReportFormatter reportFormatter = (ReportFormatter) ((CachingProvider) dataProvider).get();
                Context reportContext = ((ContextProvider) executorProvider).getContext();
                AdSettings reportSettings = ((AdSettingsProvider) configProvider).getAdSettings();
                ReportPolicy reportPolicy = (ReportPolicy) ((CachingProvider) loaderProvider).get();
                ReportScheduler reportScheduler = (ReportScheduler) ((CachingProvider) handlerProvider).get();
                // The two Counter arguments are created here on every call rather than injected,
                // so each ReportingClient built by this factory gets its own pair.
                Counter counter = new Counter();
                Counter counter2 = new Counter();
                String reportValue = ((StringValueProvider) extraProvider).getValue();
                return new ReportingClient(reportStore, reportUploader, reportFormatter, reportContext, reportSettings, reportPolicy, reportScheduler, counter, counter2, reportValue);
            case 4:
                // Uses the same static background executor and null check as kind 0.
                TaskExecutor taskExecutor = TaskExecutors.background;
                AlarmController.checkNotNull(taskExecutor);
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) contextProvider.get();
                String str3 = (String) dataProvider.get();
                TaskStore taskStore = (TaskStore) executorProvider.get();
                Context context = (Context) settingsProvider.get();
                EventLogger logger2 = ((EventLoggerProvider) configProvider).getLogger();
                TaskPolicy taskPolicy = (TaskPolicy) ((CachingProvider) loaderProvider).get();
                TaskMonitor taskMonitor = (TaskMonitor) handlerProvider.get();
                TaskReporter taskReporter = (TaskReporter) extraProvider.get();
                return new ScheduledTaskRunner(taskExecutor, scheduledExecutorService, str3, taskStore, context, logger2, taskPolicy, taskMonitor, taskReporter);
            case 5:
                String str4 = (String) ((InstanceProvider) configProvider).instance;
                ConfigStore configStore = (ConfigStore) settingsProvider.get();
                Context context2 = (Context) ((InstanceProvider) loaderProvider).instance;
                ConfigParser configParser = (ConfigParser) ((CachingProvider) handlerProvider).get();
                ConfigValidator configValidator = (ConfigValidator) ((CachingProvider) extraProvider).get();
                AdSettings configSettings = ((AdSettingsProvider) contextProvider).getAdSettings();
                DeviceInfo configDeviceInfo = (DeviceInfo) dataProvider.get();
                ConfigListener configListener = (ConfigListener) executorProvider.get();
                return new ConfigLoader(str4, configStore, context2, configParser, configValidator, configSettings, configDeviceInfo, configListener);
            // A factory built with the kind 6 constructor reaches here and calls read() on the
            // ConfigSourceProvider's source each time, so a SessionManager built later gets
            // whatever the source returns at that moment.
            default:
                Context sessionContext = ((ContextProvider) contextProvider).getContext();
                AdSettings sessionSettings = ((AdSettingsProvider) dataProvider).getAdSettings();
                ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) settingsProvider.get();
                SessionStore sessionStore = (SessionStore) ((CachingProvider) executorProvider).get();
                return new SessionManager(sessionContext, sessionSettings, scheduledExecutorService2, sessionStore, ConfigHolder.from(((ConfigSourceProvider) configProvider).source.read()), (SessionTracker) ((CachingProvider) loaderProvider).get(), (SessionPolicy) ((CachingProvider) handlerProvider).get(), ((SessionListenerProvider) extraProvider).getListener());
        }
    }

    /**
     * Kind 3 (ReportingClient): here executorProvider is a ContextProvider supplying the Context,
     * and configProvider is an AdSettingsProvider. extraProvider is a StringValueProvider whose
     * getValue becomes the last argument, after two fresh Counters.
     */
    public ServiceFactory(CachingProvider settingsProvider, CachingProvider contextProvider, CachingProvider dataProvider, ContextProvider executorProvider, AdSettingsProvider configProvider, CachingProvider loaderProvider, CachingProvider handlerProvider, StringValueProvider extraProvider) {
        this.kind = 3;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.loaderProvider = loaderProvider;
        this.handlerProvider = handlerProvider;
        this.extraProvider = extraProvider;
    }
}
