package f.a.a.a.t.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k.h0;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Must be added before the Gson factory so it sees the body first.
 */
public class NullSafeConverterFactory extends Converter.Factory {

    @Override
    public Converter<h0, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<h0, ?> delegate =
                retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<h0, Object>() {
            @Override
            public Object convert(h0 body) throws IOException {
                // contentLength is -1 when unknown, so only a declared empty body becomes null;
                // callers must accept null.
                if (body.contentLength() == 0) return null;
                return delegate.convert(body);
            }
        };
    }
}
