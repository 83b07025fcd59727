package app.json.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import org.junit.Test;

public class TypeCheckingFactoryTest {

    // the delegate reads any JSON value: numbers come back as Double, strings as String
    private final Gson gson = new GsonBuilder()
        .registerTypeAdapterFactory(new TypeCheckingFactory(Number.class, new Gson().getAdapter(Object.class)))
        .create();

    @Test
    public void passesMatchingType() {
        assertEquals(1.5, gson.fromJson("1.5", Number.class));
    }

    @Test(expected = JsonSyntaxException.class)
    public void wrongTypeFails() {
        gson.fromJson("\"x\"", Number.class);
    }
}
