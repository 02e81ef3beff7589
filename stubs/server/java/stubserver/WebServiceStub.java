/*
 * Stands in for the app's web service (WebService/Service.svc), which cannot be had. One small
 * program: it answers every endpoint of MyApiEndpointInterface at /WebService/Service.svc/<Name>
 * in the JSON the app's ServerConnection classes read, on data loaded from seed.json and kept in
 * memory for the run, and serves the files under files/ (and the images uploaded during the run)
 * at /files/. Each write prints one line on the console, which also stands in for the SMS that
 * carries an activation code. Run: main, on 127.0.0.1; settings (system properties) port (8090)
 * and stub.dir (stubs/server). Tests start it in-process with start(0), then getPort() and stop().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class WebServiceStub {

    /** One endpoint: the query parameters and the posted JSON body (null when none or unreadable). */
    interface Handler {
        JsonObject handle(Map<String, String> query, JsonObject body) throws IOException;
    }

    /** A request the stand-in cannot read; answered as an error result, never a crash. */
    static class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    static final String API = "/WebService/Service.svc/";
    static final String FILES = "/files/";
    /** The five group levels, as items and the nested group lists name their codes. */
    static final String[] LEVEL_CODES = {"GroupCode", "MainGroupCode", "SubGroupCode", "AssistantGroupCode", "DetailGroupCode"};
    /** Key of the child list of a group of level 1 to 4. */
    static final String[] LEVEL_LISTS = {"IAS_MAIN_SUB_GRP_DTL_List", "IAS_SUB_GRP_DTL_List", "IAS_ASSISTANT_GRP_DTL_List", "IAS_DETAIL_GRP_List"};
    static final String[] GROUP_ENDPOINTS = {"GetProductsGroup", "GetSparePartsGroup", "GetEmbroidariesDesignGroup", "GetProgramsGroup", "GetRawMatrialsGroup"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> api = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Random random = new Random();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Path files;
    private final Path uploads;
    private final JsonObject data;
    private int uploadCount;

    private WebServiceStub(int port, Path dir) throws IOException {
        files = dir.resolve("files").toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + getPort() + FILES;
        String seed = new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8);
        data = new JsonParser().parse(seed.replace("{base}", base)).getAsJsonObject();
        for (String kind : new String[]{"Items", "UsedMachines"})
            for (JsonElement row : data.getAsJsonArray(kind))
                expandGroupPath(row.getAsJsonObject());
        for (String kind : new String[]{"Orders", "ContactMessages", "SpecialRequests"})
            data.add(kind, new JsonArray());
        uploads = Files.createTempDirectory("webservice-stub").toAbsolutePath();
        defineEndpoints();
        server.createContext(API, this::serveApi);
        server.createContext(FILES, this::serveFile);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "webservice-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 at port (0: a free one), reading stub.dir (default stubs/server). */
    public static WebServiceStub start(int port) throws IOException {
        return new WebServiceStub(port, Paths.get(System.getProperty("stub.dir", "stubs/server")));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The lines printed so far, one per write. */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Stops answering and deletes the images uploaded during the run. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> stream = Files.list(uploads)) {
            for (Object p : stream.toArray())
                Files.deleteIfExists((Path) p);
            Files.deleteIfExists(uploads);
        } catch (IOException ignored) {
            // the temp folder is left behind
        }
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = start(Integer.getInteger("port", 8090));
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("Web service stand-in at http://127.0.0.1:" + stub.getPort() + API);
    }

    // ---------------------------------------------------------------- endpoints

    private void defineEndpoints() {
        api.put("GetSystemActivitiesList", (q, b) -> list(rows("SystemActivities", q), q));
        api.put("GetGeoLocationsList", (q, b) -> list(rows("GeoLocations", q), q));
        api.put("GetCustomerActivitiesList", (q, b) -> list(rows("CustomerActivities", q), q));
        api.put("GetMeasurementsList", (q, b) -> list(rows("Units", q), q));
        api.put("GetBranchesList", (q, b) -> list(rows("Branches", q), q));
        api.put("GetNewsList", (q, b) -> list(rows("News", q), q));
        api.put("GetBanksList", (q, b) -> list(filter(rows("Banks", q),
                r -> any(q.get("accountID")) || q.get("accountID").equals(str(r, "AccountCode"))), q));
        for (String name : GROUP_ENDPOINTS)
            api.put(name, (q, b) -> list(groups(rows(name, q), 1, new String[0]), q));
        api.put("GetItemsOnlineList", (q, b) -> list(filter(rows("Items", q),
                r -> inGroups(r, q) && matches(r, q.get("searchValue"))), q));
        api.put("GetUsedMachines", (q, b) -> {
            String customer = q.get("customerCode");
            return list(filter(rows("UsedMachines", q), r -> inGroups(r, q)
                    && (any(customer) ? matches(r, q.get("searchValue")) : customer.equals(str(r, "CustomerCode")))), q);
        });
        api.put("GetItemsOnlineImages", (q, b) -> {
            JsonObject item = find("Items", q.get("itemCode"));
            boolean unit = item != null && (any(q.get("itemUnit")) || q.get("itemUnit").equals(str(item, "Unit")));
            return images(unit ? item : null);
        });
        api.put("GetUsedMachineImages", (q, b) -> images(find("UsedMachines", q.get("usedMachineCode"))));
        api.put("GetCustomerLogin", (q, b) -> login(q.get("mobile"), q.get("password")));
        api.put("RegistrCashCustomer", (q, b) -> register(value(b)));
        api.put("VerifyCustomerActivationCode", (q, b) -> verify(value(b)));
        api.put("ReSendActivationCode", (q, b) -> resend(value(b)));
        api.put("SaveOrder", (q, b) -> saveOrder(b));
        api.put("SaveCustomerContactUSRequestForm", (q, b) -> saveMessage(value(b)));
        api.put("SaveUsedMachine", (q, b) -> save(value(b), "UsedMachines", "used machine"));
        api.put("SaveItemOrder", (q, b) -> save(value(b), "SpecialRequests", "special request"));
        api.put("UploadUsedMachineImage", (q, b) -> upload(value(b), "UsedMachines", "used machine", "um"));
        api.put("UploadItemOrderImage", (q, b) -> upload(value(b), "SpecialRequests", "special request", "sr"));
    }

    private JsonObject login(String mobile, String password) {
        JsonObject customer = customer(mobile);
        if (customer == null)
            return error(1, "No customer has this mobile number");
        if (!str(customer, "Password").equals(password))
            return error(4, "Wrong password");
        if (!customer.get("Verified").getAsBoolean())
            return error(8, "The mobile number is not verified yet");
        JsonObject user = data.getAsJsonObject("CustomerSettings").deepCopy();
        for (Map.Entry<String, JsonElement> field : customer.entrySet())
            if (!Arrays.asList("Password", "Verified", "ActivationCode").contains(field.getKey()))
                user.add(field.getKey(), field.getValue());
        user.addProperty("Code", mobile);
        user.add("ApplicationConfiguration", data.get("ApplicationConfiguration").deepCopy());
        return reply(0, "", user, null);
    }

    private JsonObject register(JsonObject value) {
        String mobile = str(value, "Mobile");
        if (mobile.isEmpty() || str(value, "Password").isEmpty())
            throw new BadRequest("A registration needs a mobile number and a password");
        if (customer(mobile) != null)
            return error(20, "This mobile number is already registered");
        JsonObject customer = value.deepCopy();
        customer.remove("LanguageID");
        customer.addProperty("Verified", false);
        data.getAsJsonArray("Customers").add(customer);
        newActivationCode(customer);
        return saved(mobile);
    }

    private JsonObject verify(JsonObject value) {
        JsonObject customer = customer(str(value, "Mobile"));
        if (customer == null)
            return error(5, "No customer has this mobile number");
        if (customer.get("Verified").getAsBoolean())
            return error(7, "Already verified");
        if (!str(value, "Code").equals(str(customer, "ActivationCode")))
            return error(6, "Wrong activation code");
        customer.addProperty("Verified", true);
        customer.remove("ActivationCode");
        say("customer " + str(customer, "Mobile") + " verified");
        return saved(str(customer, "Mobile"));
    }

    private JsonObject resend(JsonObject value) {
        JsonObject customer = customer(str(value, "Mobile"));
        if (customer == null)
            return error(5, "No customer has this mobile number");
        if (customer.get("Verified").getAsBoolean())
            return error(7, "Already verified");
        newActivationCode(customer);
        return saved(str(customer, "Mobile"));
    }

    private void newActivationCode(JsonObject customer) {
        String code = String.format("%04d", random.nextInt(10000));
        customer.addProperty("ActivationCode", code);
        say("activation code for " + str(customer, "Mobile") + ": " + code);
    }

    /** An order with its lines; totals are worked out again from the lines. */
    private JsonObject saveOrder(JsonObject body) throws IOException {
        JsonObject order = value(body).deepCopy();
        JsonElement lines = order.get("OrderDetailsList");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0)
            throw new BadRequest("The order has no lines");
        double demand = 0, discount = 0, tax = 0;
        for (JsonElement element : lines.getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            if (find("Items", str(line, "Code")) == null)
                throw new BadRequest("No item has the code " + str(line, "Code"));
            double amount = number(line, "Price") * number(line, "Quantity");
            demand += amount;
            discount += amount * number(line, "DiscountPercentage") / 100;
            tax += number(line, "TaxAmount");
        }
        JsonArray orders = data.getAsJsonArray("Orders");
        String code = String.valueOf(orders.size() + 1);
        String receipt = str(order, "ImageValue");
        order.remove("ImageValue");
        if (!receipt.isEmpty())
            order.addProperty("Receipt", store("order" + code + ".jpg", receipt));
        order.addProperty("Number", code);
        order.addProperty("Pay_Type", str(body, "Pay_Type"));
        order.addProperty("Total", round(demand));
        order.addProperty("Discount", round(discount));
        order.addProperty("Tax", round(tax));
        orders.add(order);
        say("order " + code + ": " + gson.toJson(order));
        return saved(code);
    }

    private JsonObject saveMessage(JsonObject value) {
        if (str(value, "Description").trim().isEmpty())
            throw new BadRequest("The message is empty");
        JsonArray messages = data.getAsJsonArray("ContactMessages");
        messages.add(value);
        String code = String.valueOf(messages.size());
        say("contact message " + code + ": " + gson.toJson(value));
        return saved(code);
    }

    /** A used machine or special request: an empty Code adds one under a new code, else updates it. */
    private JsonObject save(JsonObject value, String kind, String label) {
        if (str(value, "Name").trim().isEmpty())
            throw new BadRequest("The " + label + " has no name");
        double price = number(value, "Price");
        JsonArray rows = data.getAsJsonArray(kind);
        String code = str(value, "Code");
        JsonObject row;
        boolean added = code.isEmpty();
        if (added) {
            int last = 0;
            for (JsonElement r : rows)
                last = Math.max(last, Integer.parseInt(str(r.getAsJsonObject(), "Code")));
            code = String.valueOf(last + 1);
            row = new JsonObject();
            row.add("Images", new JsonArray());
            rows.add(row);
        } else if ((row = find(kind, code)) == null) {
            return error(1, "No " + label + " has the code " + code);
        }
        for (Map.Entry<String, JsonElement> field : value.entrySet())
            row.add(field.getKey(), field.getValue());
        row.addProperty("Code", code);
        row.addProperty("Price", price);
        say(label + " " + code + (added ? " added: " : " updated: ") + gson.toJson(row));
        return saved(code);
    }

    /** A Base64 image for a used machine or special request: replaces the one it names, else is added. */
    private JsonObject upload(JsonObject value, String kind, String label, String prefix) throws IOException {
        JsonObject row = find(kind, str(value, "Code"));
        if (row == null)
            return error(1, "No " + label + " has the code " + str(value, "Code"));
        JsonArray images = row.getAsJsonArray("Images");
        String name = str(value, "Name");
        String image = str(value, "ImageValue");
        boolean known = images.contains(new JsonPrimitive(name));
        if (image.isEmpty() && known)
            return saved(name);
        if (!known) {
            if (images.size() >= 5)
                throw new BadRequest("A " + label + " has five images at most");
            name = prefix + str(row, "Code") + "_" + (++uploadCount) + ".jpg";
        }
        store(name, image);
        if (!known)
            images.add(name);
        say("image " + name + " saved for " + label + " " + str(row, "Code"));
        return saved(name);
    }

    /** Decodes a Base64 image into the run's upload folder, served under /files/. */
    private String store(String name, String base64) throws IOException {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new BadRequest("The image is not Base64");
        }
        if (bytes.length == 0)
            throw new BadRequest("The image is empty");
        Files.write(uploads.resolve(name), bytes);
        return name;
    }

    // ---------------------------------------------------------------- data

    /** A copy of the seed rows of a kind, in the language asked for, images as the app reads them. */
    private JsonArray rows(String kind, Map<String, String> q) {
        JsonElement rows = data.has(kind) ? data.get(kind) : data.getAsJsonObject("Groups").get(kind);
        JsonArray copy = rows.deepCopy().getAsJsonArray();
        localize(copy, "1".equals(q.get("languageID")));
        for (JsonElement row : copy) {
            JsonObject r = row.getAsJsonObject();
            if (r.has("Images")) {
                JsonArray images = imageList(r);
                r.add("Images", images);
                if (!r.has("Image"))
                    r.addProperty("Image", images.size() == 0 ? "" : str(images.get(0).getAsJsonObject(), "Value"));
            }
        }
        return copy;
    }

    /** Keys ending in "Ar" hold the Arabic text of the key without it: used for language 1, dropped else. */
    private static void localize(JsonElement element, boolean arabic) {
        if (element.isJsonArray())
            for (JsonElement e : element.getAsJsonArray())
                localize(e, arabic);
        if (element.isJsonObject()) {
            JsonObject o = element.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                if (key.endsWith("Ar")) {
                    JsonElement text = o.remove(key);
                    if (arabic)
                        o.add(key.substring(0, key.length() - 2), text);
                } else {
                    localize(o.get(key), arabic);
                }
            }
        }
    }

    /** The seed's group tree as the app reads it: each level's list under its key, with its parents' codes. */
    private static JsonArray groups(JsonArray nodes, int level, String[] parents) {
        JsonArray out = new JsonArray();
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.add("Code", node.get("Code"));
            group.add("Name", node.get("Name"));
            for (int i = 0; i < parents.length; i++)
                group.addProperty(LEVEL_CODES[i], parents[i]);
            if (level < 5 && node.has("Sub")) {
                String[] path = Arrays.copyOf(parents, level);
                path[level - 1] = str(node, "Code");
                group.add(LEVEL_LISTS[level - 1], groups(node.getAsJsonArray("Sub"), level + 1, path));
            }
            out.add(group);
        }
        return out;
    }

    /** The seed names an item's or machine's groups as a path "10/101/1012"; levels below it are "-1". */
    private static void expandGroupPath(JsonObject row) {
        if (!row.has("Group"))
            return;
        String[] path = str(row, "Group").split("/");
        row.remove("Group");
        for (int i = 0; i < LEVEL_CODES.length; i++)
            row.addProperty(LEVEL_CODES[i], i < path.length ? path[i] : "-1");
    }

    /** Every group code asked for ("-1" or empty: any) equals the row's. */
    private static boolean inGroups(JsonObject row, Map<String, String> q) {
        for (String level : LEVEL_CODES) {
            String asked = q.get(Character.toLowerCase(level.charAt(0)) + level.substring(1));
            if (!any(asked) && !asked.equals(str(row, level)))
                return false;
        }
        return true;
    }

    /** "-1" or empty matches all; else the name (either language) contains the text. */
    private static boolean matches(JsonObject row, String search) {
        if (any(search))
            return true;
        String text = search.toLowerCase();
        return str(row, "Name").toLowerCase().contains(text) || str(row, "ForeignName").toLowerCase().contains(text);
    }

    private JsonObject customer(String mobile) {
        for (JsonElement c : data.getAsJsonArray("Customers"))
            if (str(c.getAsJsonObject(), "Mobile").equals(mobile))
                return c.getAsJsonObject();
        return null;
    }

    private JsonObject find(String kind, String code) {
        for (JsonElement r : data.getAsJsonArray(kind))
            if (str(r.getAsJsonObject(), "Code").equals(code))
                return r.getAsJsonObject();
        return null;
    }

    private static JsonArray filter(JsonArray rows, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement r : rows)
            if (keep.test(r.getAsJsonObject()))
                out.add(r);
        return out;
    }

    private static boolean any(String value) {
        return value == null || value.isEmpty() || value.equals("-1");
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    /** A number the app sends as text; empty reads 0. */
    private static double number(JsonObject o, String key) {
        String text = str(o, key).trim();
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new BadRequest(key + " is not a number: " + text);
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static JsonObject value(JsonObject body) {
        if (body == null || body.get("value") == null || !body.get("value").isJsonObject())
            throw new BadRequest("The request body has no value object");
        return body.getAsJsonObject("value");
    }

    // ---------------------------------------------------------------- replies

    private static JsonObject reply(int number, String message, JsonObject single, JsonArray multiple) {
        JsonObject result = new JsonObject();
        result.addProperty("_ErrNo", number);
        result.addProperty("_ErrMsg", message);
        result.addProperty("_ErrStatuse", number != 0);
        JsonObject reply = new JsonObject();
        reply.add("Result", result);
        reply.add("SingleObjectHeader", single);
        reply.add("MultipleObjectHeaderList", multiple);
        return reply;
    }

    private static JsonObject error(int number, String message) {
        return reply(number, message, null, null);
    }

    private static JsonObject saved(String code) {
        JsonObject single = new JsonObject();
        single.addProperty("Code", code);
        return reply(0, "", single, null);
    }

    /** A list, cut to rowCounts when that is positive; an empty one is error 1. */
    private static JsonObject list(JsonArray rows, Map<String, String> q) {
        if (rows.size() == 0)
            return error(1, "No data found");
        int limit = q.containsKey("rowCounts") ? Integer.parseInt(q.get("rowCounts")) : 0;
        while (limit > 0 && rows.size() > limit)
            rows.remove(rows.size() - 1);
        return reply(0, "", null, rows);
    }

    /** The images of an item or machine; an item or machine without any is error 1. */
    private static JsonObject images(JsonObject row) {
        JsonArray images = imageList(row);
        return images.size() == 0 ? error(1, "No images") : reply(0, "", null, images);
    }

    /** The seed's image names, each as {"Value": file name under /files/}. */
    private static JsonArray imageList(JsonObject row) {
        JsonArray out = new JsonArray();
        if (row != null && row.get("Images") != null)
            for (JsonElement name : row.getAsJsonArray("Images")) {
                JsonObject image = new JsonObject();
                image.add("Value", name);
                out.add(image);
            }
        return out;
    }

    private void say(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println(line);
    }

    // ---------------------------------------------------------------- HTTP

    private void serveApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(API.length());
        Handler handler = api.get(name);
        JsonObject reply;
        try {
            if (handler == null)
                reply = error(100, "No endpoint " + name);
            else
                synchronized (this) {
                    reply = handler.handle(query(exchange.getRequestURI().getRawQuery()), body(exchange.getRequestBody()));
                }
        } catch (BadRequest e) {
            reply = error(100, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(100, "The request cannot be read: " + e);
        }
        send(exchange, handler == null ? 404 : 200, "application/json; charset=utf-8",
                gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES.length());
        for (Path root : new Path[]{uploads, files}) {
            Path file = root.resolve(name).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] bytes = Files.readAllBytes(file);
                send(exchange, 200, contentType(name, bytes), bytes);
                return;
            }
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Images by their first bytes (an upload may replace a PNG with a JPEG under the same name). */
    private static String contentType(String name, byte[] bytes) {
        String n = name.toLowerCase();
        if (bytes.length > 1 && bytes[0] == (byte) 0x89 && bytes[1] == 'P')
            return "image/png";
        if (bytes.length > 1 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8)
            return "image/jpeg";
        if (n.endsWith(".htm") || n.endsWith(".html"))
            return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0)
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        return q;
    }

    /** The posted JSON object, or null when there is none or it cannot be read. */
    private static JsonObject body(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        try {
            JsonElement body = new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
