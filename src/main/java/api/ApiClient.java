package api;

import android.os.Build;

import app.misc.FilterConfig;
import app.prefs.ClientContext;
import app.prefs.ColorStops;
import app.worker.SharedStateHolder;
import com.fasterxml.jackson.databind.ObjectMapper;
import cyrarix.core.Monitor;
import device.ApplicationHolder;
import gms.security.DeviceInfoProvider;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import session.DeviceInfo;
import session.DispatcherConfig;
import session.ErrorCode;
import session.MonitorInfo;
import session.StartSessionRequest;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Starts sessions on the SDK's server: POST sessions with the app, device and monitors. */
public final class ApiClient {
    public final ApiConfig config;
    public final ClientContext device;
    public final ColorStops components;
    public final SharedStateHolder metadata;
    public final FilterConfig filter;
    public final List<Monitor> monitors;
    public final ObjectMapper mapper;
    public final String apiKey;

    public ApiClient(ApiConfig config, ClientContext device, ColorStops components, SharedStateHolder metadata, FilterConfig filter, List<Monitor> monitors, ObjectMapper mapper, String apiKey) {
        this.config = config;
        this.device = device;
        this.components = components;
        this.metadata = metadata;
        this.filter = filter;
        this.monitors = monitors;
        this.mapper = mapper;
        this.apiKey = apiKey;
    }

    /** The request for a new session, or for resuming the one of presentToken. */
    public StartSessionRequest buildRequest(String presentToken) {
        DeviceInfoProvider provider = (DeviceInfoProvider) device.first;
        ApplicationHolder holder = (ApplicationHolder) device.second;
        android.content.Context context = provider.context;
        String version = "";
        String build = "";
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            build = String.valueOf(info.versionCode);
        } catch (Exception ignored) {
        }
        DeviceInfo appInfo = new DeviceInfo(Build.MODEL, Build.PRODUCT, Build.VERSION.RELEASE, Build.DEVICE,
                Build.FINGERPRINT, "phone", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())),
                version, build, context.getPackageName(), provider.encodeAppIcon(), !holder.isEmulator());
        LinkedList<MonitorInfo> infos = new LinkedList<>();
        for (Monitor monitor : monitors) {
            infos.add(new MonitorInfo(monitor.getName()));
        }
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) metadata.primary;
        return new StartSessionRequest(apiKey, presentToken, appInfo, infos, values, "flutter");
    }

    /** Starts a session: the server answers its dispatcher, or an error code that is thrown. */
    public DispatcherConfig startSession(String presentToken) throws IOException, SessionRefusedException {
        String body = mapper.writeValueAsString(buildRequest(presentToken));
        Request request = new Request.Builder().url(HttpUrl.get(config.baseUrl).resolve("sessions"))
                .post(RequestBody.create(body, network.HttpClient.JSON_MEDIA_TYPE)).build();
        try (Response response = config.client.newCall(request).execute()) {
            String answer = response.body() == null ? "" : response.body().string();
            if (response.code() / 100 != 2) {
                throw new SessionRefusedException(mapper.readValue(mapper.readTree(answer).get("code").toString(), ErrorCode.class));
            }
            return mapper.readValue(answer, DispatcherConfig.class);
        }
    }

    /** The server refused to start a session. */
    public static final class SessionRefusedException extends Exception {
        public final ErrorCode code;

        public SessionRefusedException(ErrorCode code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }
}
