/*
 * Runs a single-node KRaft Kafka server for tests. The constructor writes server.properties into a
 * fresh temporary folder and formats the log storage with a random cluster id. It then starts the
 * server. close stops the server, waits for the shutdown and deletes the folder.
 */
package com.prilevel.arsys;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.kafka.common.Uuid;
import org.apache.kafka.common.utils.Time;

import kafka.server.KafkaConfig;
import kafka.server.KafkaRaftServer;
import kafka.tools.StorageTool;

/**
 * A Kafka broker (KRaft, broker and controller in one) on localhost, its log in a temporary
 * folder, for the tests; main starts one for a try: port as argument (default 9092), ends with
 * the process.
 */
public final class KafkaBroker implements AutoCloseable {

	private final Path dir;
	private final KafkaRaftServer server;
	public final int port;

	private KafkaBroker(int port) throws IOException {
		this.port = port;
		dir = Files.createTempDirectory("kafka-broker");
		int controller;
		// Finds a free port for the controller listener by opening a socket on port 0 and reading
		// the port before closing it.
		try (ServerSocket s = new ServerSocket(0)) {
			controller = s.getLocalPort();
		}
		Properties p = new Properties();
		p.setProperty("process.roles", "broker,controller");
		p.setProperty("node.id", "1");
		p.setProperty("controller.quorum.voters", "1@localhost:" + controller);
		p.setProperty("listeners", "PLAINTEXT://localhost:" + port + ",CONTROLLER://localhost:" + controller);
		// Only the client listener is advertised; the controller listener serves the node's own
		// quorum.
		p.setProperty("advertised.listeners", "PLAINTEXT://localhost:" + port);
		p.setProperty("controller.listener.names", "CONTROLLER");
		p.setProperty("listener.security.protocol.map", "PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT");
		p.setProperty("log.dirs", dir.resolve("log").toString());
		// Replication factors and min ISR of 1 fit a single broker; the higher defaults would
		// leave the internal offsets and transaction topics unable to be created.
		p.setProperty("num.partitions", "1");
		p.setProperty("offsets.topic.replication.factor", "1");
		p.setProperty("offsets.topic.num.partitions", "1");
		p.setProperty("transaction.state.log.replication.factor", "1");
		p.setProperty("transaction.state.log.min.isr", "1");
		// No rebalance delay, so consumer groups in tests get partitions at once.
		p.setProperty("group.initial.rebalance.delay.ms", "0");
		Path file = dir.resolve("server.properties");
		try (Writer w = new FileWriter(file.toFile())) {
			p.store(w, null);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// KRaft will not start on unformatted log directories. The format step writes the cluster
		// id and node metadata into log.dirs. Its output goes to a buffer and appears only in the
		// exception when it fails.
		if (StorageTool.execute(new String[] { "format", "-t", Uuid.randomUuid().toString(), "-c", file.toString() },
				new PrintStream(out)) != 0)
			throw new IOException("kafka storage format failed: " + out);
		// The false argument stops the whole configuration from being logged.
		server = new KafkaRaftServer(KafkaConfig.fromProps(p, false), Time.SYSTEM);
		server.startup();
	}

	/** Starts a broker on the port (0: a free one). */
	public static KafkaBroker start(int port) throws IOException {
		if (port == 0) {
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
		}
		return new KafkaBroker(port);
	}

	public String bootstrap() {
		return "localhost:" + port;
	}

	@Override
	public void close() throws IOException {
		server.shutdown();
		server.awaitShutdown();
		try (Stream<Path> files = Files.walk(dir)) {
			// Reverse order lists files before the folders that hold them, so each folder is empty
			// by the time it is deleted.
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	public static void main(String[] args) throws Exception {
		KafkaBroker broker = start(args.length > 0 ? Integer.parseInt(args[0]) : 9092);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				broker.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}));
		System.out.println("Kafka broker at " + broker.bootstrap());
		// Blocks the main thread for good. The broker runs until the process ends, and then the
		// shutdown hook closes it.
		Thread.currentThread().join();
	}
}
