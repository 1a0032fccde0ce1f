/*
 * Sends SDK telemetry events to up to two sinks: the OathAnalytics telemetry call and an
 * OpenTelemetry logger exporting over OTLP/HTTP. logEvent stamps the SDK version into the
 * attributes and routes by the splunkEnabled and otelEnabled flags. The OTel path initialises
 * lazily on first use, building a resource, batching exporter and logger once per instance. It
 * also draws a sample bucket that decides, for the instance's lifetime, whether non-error events
 * are sent. The endpoint is read at initialisation, the sample rate on every event, and the
 * exporter, processor, sink and bucket methods are open for overriding.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.os.Build
import com.quatador.mobile.ads.yahooaxidmanager.event.LoggableEvent
import com.quatador.mobile.ads.yahooaxidmanager.utils.SyncUtils
import com.quatador.mobile.ads.yahooaxidmanager.utils.SystemInfoProvider
import com.quatador.mobile.analytics.OathAnalytics
import io.opentelemetry.api.common.Value
import io.opentelemetry.api.logs.Logger
import io.opentelemetry.api.logs.Severity
import io.opentelemetry.exporter.otlp.http.logs.OtlpHttpLogRecordExporter
import io.opentelemetry.sdk.logs.LogRecordProcessor
import io.opentelemetry.sdk.logs.SdkLoggerProvider
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor
import io.opentelemetry.sdk.logs.export.LogRecordExporter
import io.opentelemetry.sdk.resources.Resource
import java.util.concurrent.TimeUnit
import kotlin.random.Random

open class Analytics {
    /**
     * Both flags are checked on every logEvent call, so changing them takes effect on the next
     * event.
     */
    var splunkEnabled = DEFAULT_SPLUNK_LOGGING_ENABLED

    var otelEnabled = DEFAULT_OTEL_LOGGING_ENABLED
    /**
     * Volatile because logPBDOTelEvent reads it outside the wrapper; it is set only after the
     * logger and bucket are assigned, so a thread seeing true also sees them.
     */
    @Volatile
    private var otelInitialized = false
    var otelLogger: Logger? = null
    /**
     * Drawn once in initializeOTel; events other than ERROR are sent only while it is below
     * otelSampleRate.
     */
    private var sampleBucket: Double = 0.0
    /**
     * Read only inside initializeOTel, so changing it after OTel has been initialised does not
     * change where records go.
     */
    var otelEndpoint = DEFAULT_OTEL_LOGGING_ENDPOINT
    var otelSampleRate = DEFAULT_OTEL_LOGGING_SAMPLE_RATE

    enum class YahooAxidEvent(val eventName: String) {
        UPS_AXID_REQUEST("ups_axid_request"),
        UPS_REQUEST_FAILURE("ups_request_failure"),
        UPS_REQUEST_SUCCESS("ups_request_success"),
        UPS_COMPLIANCE_STATUS("ups_compliance_status"),
        LIVERAMP_ID_DECODING_ERROR("lr_id_decoding_error")
    }

    open fun logEvent(event: LoggableEvent) {
        logEvent(event.name, event.params, event.severity)
    }

    /**
     * Mutates the caller's map by adding the SDK version key, so both sinks receive it.
     */
    open fun logEvent(event: String, attributes: HashMap<String, String>, severity: Severity) {
        attributes[KEY_AXID_SDK_VERSION] = "1.22.1"
        if (splunkEnabled) {
            logSplunk(event, attributes)
        }
        if (otelEnabled) {
            logPBDOTelEvent(event, attributes, severity)
        }
    }

    val systemInfoprovider: SystemInfoProvider
        get() = Global.instance.systemInfoProvider

    fun initializeOTel() {
        // The otelInitialized check inside the wrapper lets the pipeline be built only once; later
        // calls return immediately.
        SyncUtils.synchronizedWrapper(this) {
            if (otelInitialized) {
                return@synchronizedWrapper
            }
            val baseResource: Resource = Resource.getDefault()
            val resource: Resource = Resource.builder()
                .putAll(baseResource)
                .put(SERVICE_NAME, SERVICE_YAM)
                .put(DEVICE_MANUFACTURER, Build.MANUFACTURER)
                .put(OS_NAME, OS_ANDROID)
                .put(OS_VERSION, Build.VERSION.RELEASE)
                .put(DEPLOYMENT_ENVIRONMENT, "prod")
                .put(DEVICE_ID, "android_id")
                .put(DEVICE_MODEL_IDENTIFIER, Build.MODEL)
                .build()
            // Built through the open factory methods so a subclass can replace the exporter or
            // processor.
            val customLogExporter = logRecordExporter(otelEndpoint)
            val logRecordProcessor = logRecordProcessor(customLogExporter)
            val loggerProvider = SdkLoggerProvider.builder()
                .setResource(resource)
                .addLogRecordProcessor(logRecordProcessor)
                .build()
            otelLogger = loggerProvider.loggerBuilder(INSTRUMENTATION_SCOPE_NAME)
                .setInstrumentationVersion("1.22.1")
                .build()

            // Example: a bucket of 0.07 with the default rate 0.10 logs every event; a bucket of
            // 0.42 logs only ERROR-severity events.
            sampleBucket = selectSampleBucket()
            otelInitialized = true;
        }
    }

    open fun logPBDOTelEvent(name: String, extraParams: Map<String, String>?, severity: Severity) {
        // Below API level 26 nothing is sent and OTel is never initialised.
        if (systemInfoprovider.androidVersionInt() < 26) {
            return
        }
        if (!otelInitialized) {
            initializeOTel()
        }
        if (sampleBucket >= otelSampleRate && severity != Severity.ERROR) {
            return  // don't log
        }
        @Suppress("NAME_SHADOWING")
        val extraParams = extraParams ?: emptyMap()
        // Entries with a null value are dropped; the event name and app details are written
        // afterwards, so they replace any caller attributes with the same keys.
        val attrs: MutableMap<String, Value<out Any>?> =
            extraParams.entries.mapNotNull { (key, value) ->
                value?.let { it -> key to Value.of(it) }
            }.toMap().toMutableMap()
        attrs[KEY_EVENT_NAME] = Value.of(name)
        attrs[KEY_BUNDLE_ID] = Value.of(Global.instance.appBundleIdentifier ?: "")
        attrs[KEY_APP_VERSION] = Value.of(Global.instance.appBundleVersion ?: "")
        attrs[KEY_LANGUAGE] = Value.of(Global.instance.currentLocale.language)
        attrs[KEY_REGION] = Value.of(Global.instance.currentLocale.country)
        // Attributes go into the body as one map value rather than as record attributes; the
        // timestamp from Global.instance.now() is taken as milliseconds, and a null logger makes
        // the safe calls skip emitting.
        otelLogger?.logRecordBuilder()
            ?.setSeverity(severity)
            ?.setTimestamp(Global.instance.now(), TimeUnit.MILLISECONDS)
            ?.setBody(Value.of(attrs.toMap()))
            ?.emit()
    }


    open fun logRecordExporter(endpoint: String): LogRecordExporter {
        return OtlpHttpLogRecordExporter.builder().setEndpoint(endpoint).build()
    }

    open fun logRecordProcessor(logExporter: LogRecordExporter): LogRecordProcessor {
        return BatchLogRecordProcessor.builder(logExporter).build()
    }

    open fun logSplunk(name: String, params: Map<String, String>) {
        // Any exception from the telemetry call is swallowed so logging never fails the caller.
        try {
            OathAnalytics.logTelemetryEvent(name, params, true)
        } catch (_: Exception) {
        }
    }

    /**
     * Open so the sampling outcome can be fixed by overriding; the result lies in [0, 1) because
     * the upper bound is exclusive.
     */
    open fun selectSampleBucket(): Double {
        return Random.nextDouble(0.0, 1.0)
    }

    companion object {
        /**
         * Resource attribute names attached through the logger provider to every OTel record from
         * this instance.
         */
        const val SERVICE_NAME: String = "service.name"
        const val DEVICE_MANUFACTURER: String = "device.manufacturer"
        const val OS_NAME: String = "os.name"
        const val OS_VERSION: String = "os.version"
        const val DEPLOYMENT_ENVIRONMENT: String = "deployment.environment"
        const val DEVICE_ID: String = "device.id"
        const val DEVICE_MODEL_IDENTIFIER: String = "device.model.identifier"
        const val INSTRUMENTATION_SCOPE_NAME: String = "com.example.smsdk.axidmanager.android"
        const val SERVICE_YAM: String = "axidmanager"
        const val OS_ANDROID: String = "Android"

        /**
         * Attribute keys for event parameters; av, bundleId, lang and region are filled in by
         * logPBDOTelEvent itself.
         */
        const val KEY_LATENCY: String = "latency"
        const val KEY_RESPONSE_CODE: String = "resp_code"
        const val KEY_HTTP_CODE: String = "http_code"
        const val KEY_REASON: String = "reason"
        const val KEY_STATUS: String = "status"
        const val KEY_AGE_UNDER_18: String = "age_under_18"
        const val KEY_CONSENT: String = "consent"
        const val KEY_GPP: String = "gpp"
        const val KEY_US_PRIVACY_STRING: String = "uspstr"
        const val KEY_GDPR: String = "gdpr"
        const val KEY_TC_STRING: String = "tcstr"
        const val KEY_GPP_SID: String = "gppsid"
        const val KEY_OPTED_OUT_CONSENTS: String = "opted_out_consents"
        const val KEY_US_USER: String = "us_user"
        const val KEY_LIMITED_ADS: String = "lmt_ads"
        const val KEY_NON_ID: String = "non_id"
        const val KEY_LAT: String = "lat"
        const val KEY_AXID: String = "axid"
        const val KEY_CID: String = "connect_id"
        const val KEY_GUID: String = "hashed_guid"
        const val KEY_ATSD: String = "atsd"
        const val KEY_APP_VERSION: String = "av"
        const val KEY_BUNDLE_ID: String = "bundleId"
        const val KEY_LANGUAGE: String = "lang"
        const val KEY_REGION: String = "region"

        const val KEY_NETWORK_GAM: String = "ntwk_gam"
        const val KEY_NETWORK_DV360: String = "ntwk_dv360"
        const val KEY_NETWORK_YDSP: String = "ntwk_ydsp"
        const val KEY_NETWORK_TABOOLA: String = "ntwk_tbla"
        const val KEY_HEIDS: String = "heids"
        const val KEY_SSP_IDS: String = "ssp_ids"
        const val KEY_RAMP_ID: String = "ramp_id"
        const val KEY_T_COOKIE: String = "tc"
        const val KEY_A3_COOKIE: String = "a3c"
        const val KEY_Y_COOKIE: String = "yc"
        const val KEY_PAIR_ID: String = "pair_id"
        const val KEY_ENVELOPES: String = "env"

        const val KEY_AXID_SDK_VERSION: String = "axidsdkVer"
        const val KEY_EVENT_NAME: String = "event.name"

        const val DEFAULT_SPLUNK_LOGGING_ENABLED: Boolean = true;
        const val DEFAULT_OTEL_LOGGING_ENABLED: Boolean = false
        const val DEFAULT_OTEL_LOGGING_ENDPOINT: String = "https://telemetry.example/otel/v1/logs"
        /**
         * Share of instances whose non-error OTel events are sent, about one in ten at 0.10.
         */
        const val DEFAULT_OTEL_LOGGING_SAMPLE_RATE: Double = 0.10
    }
}
