// Stand-in for the bot client, not the real one: answers a config interface from the values set, else from its default methods.
package net.runelite.client.config;

import com.google.inject.Singleton;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	/**
	 * Values are keyed by item key alone, with no group, unlike RuneLite's setConfiguration, which
	 * also takes a group name.
	 */
	public void setConfiguration(String key, String value)
	{
		values.put(key, value);
	}

	public <T> T getConfig(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = item == null ? null : values.get(item.keyName());
			return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : parse(method.getReturnType(), value);
		}));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parse(Class<?> type, String value) throws ReflectiveOperationException
	{
		if (type.isEnum())
		{
			return Enum.valueOf((Class) type, value);
		}
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		return type.getConstructor(String.class).newInstance(value);
	}
}
