// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.core;

import java.util.Iterator;
import java.util.Map;

/**
 * One service with its name and properties, registered with its manager.
 */
public class ServiceContextImpl {
	private final Service service;
	private final PropertyManager propertyManager;
	private final ServicesManager manager;
	private final Map<String, String> properties;

	public ServiceContextImpl(Service service, String name, PropertyManager propertyManager, ServicesManager manager) {
		this.service = service;
		this.propertyManager = propertyManager;
		this.manager = manager;
		properties = propertyManager.create(name);
	}

	public Service getService() {
		return service;
	}

	public String getProperty(String key) {
		return properties.get(key);
	}

	public void putProperty(String key, String value) {
		properties.put(key, value);
	}

	public void start() {
		service.startService(this);
	}

	/**
	 * The first running service of that type, or null.
	 */
	public <T extends Service> T getService(Class<T> type) {
		for (Iterator<ServiceContextImpl> it = manager.getServices(); it.hasNext();) {
			Service other = it.next().getService();
			if (type.isInstance(other)) {
				return type.cast(other);
			}
		}
		return null;
	}

	/**
	 * Registers a further service under the given name and properties.
	 */
	public ServiceContextImpl addService(Service other, String name, Map<String, String> otherProperties) {
		ServiceContextImpl context = new ServiceContextImpl(other, name, propertyManager, manager);
		for (Map.Entry<String, String> property : otherProperties.entrySet()) {
			context.putProperty(property.getKey(), property.getValue());
		}
		context.putProperty("name", name);
		manager.addServiceContext(context);
		return context;
	}

	public void removeService() {
		manager.removeServiceContext(this);
	}
}
