/*
 * Builds Gson adapters for a whole type hierarchy. When Gson asks for any type assignable to
 * baseType, create wraps the one shared delegate in an adapter that passes writes straight
 * through. It also checks that each non-null value it reads is an instance of the exact raw type
 * requested.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;

// Serves every subtype of baseType with the delegate and checks the type of what it reads.
public class TypeCheckingFactory implements TypeAdapterFactory {
    public final Class baseType;
    public final TypeAdapter delegate;

    public TypeCheckingFactory(final Class baseType, final TypeAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }

    @Override
    public <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> type) {
        Class<? super T2> rawType = type.getRawType();
        // Returning null tells Gson that this factory does not handle the type, so Gson moves on
        // to its next factory.
        if (!baseType.isAssignableFrom(rawType)) {
            return null;
        }
        return (TypeAdapter<T2>) new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader reader) throws IOException {
                Object o = delegate.read(reader);
                // A null read passes unchecked. For example, with baseType Number, a request for
                // Integer fails with JsonSyntaxException when the delegate yields a Double.
                if (o != null && !rawType.isInstance(o)) {
                    throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was " + o.getClass().getName());
                }
                return o;
            }

            @Override
            public void write(JsonWriter writer, Object o) throws IOException {
                delegate.write(writer, o);
            }
        };
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
    }
}
