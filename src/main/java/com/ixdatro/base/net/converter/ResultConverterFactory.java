package com.ixdatro.base.net.converter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixdatro.base.http.result.MulaResult;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Reads response bodies with Gson, keeping the raw text on a {@link MulaResult}, and writes request
 * bodies: multipart values as files or plain text, any other body as JSON.
 */
public class ResultConverterFactory extends Converter.Factory {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final Gson gson;

    private ResultConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResultConverterFactory create() {
        return new ResultConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) == MulaResult.class) {
            return body -> readResult(body, type);
        }
        return body -> {
            try {
                return gson.getAdapter(TypeToken.get(type)).fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        for (Annotation annotation : parameterAnnotations) {
            if (annotation instanceof PartMap || annotation instanceof Part) {
                return ResultConverterFactory::toPart;
            }
        }
        return value -> RequestBody.create(JSON, gson.toJson(value));
    }

    /**
     * A body whose result does not fit the expected type is still read for its code and message
     * when the code is not the success code; a success answer that does not fit is an error.
     */
    private MulaResult<?> readResult(ResponseBody body, Type type) throws java.io.IOException {
        String json;
        try {
            json = body.string();
        } finally {
            body.close();
        }
        MulaResult<?> result;
        try {
            result = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
            MulaResult<?> partial = new MulaResult<>();
            partial.setCode(envelope.has("code") ? envelope.get("code").getAsString() : null);
            if (partial.isSuccess()) {
                throw e;
            }
            partial.setMessage(envelope.has("message") && !envelope.get("message").isJsonNull() ? envelope.get("message").getAsString() : null);
            result = partial;
        }
        if (result != null) {
            result.setJsonStr(json);
        }
        return result;
    }

    /**
     * A file becomes a file part typed by its name; anything else is sent as its text.
     */
    private static RequestBody toPart(Object value) {
        if (value instanceof RequestBody) {
            return (RequestBody) value;
        }
        if (value instanceof File) {
            File file = (File) value;
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            return RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : OCTET_STREAM, file);
        }
        return RequestBody.create(TEXT, String.valueOf(value));
    }
}
