/*
 * Base class for a racer. It holds position, heading, speed, spin, lap count and timing, and draws
 * the racer as a kart model with an optional shadow and trail. Each frame goes through tick, which
 * advances the trail and decays spin before handing off to the subclass update. Lap time builds up
 * in lapTime through addLapTime, and completeLap folds it into totalTime and bestTime. The shadow
 * mesh is shared by every instance and is built by loadShadowMesh. writeState and readState
 * persist the same five fields in the same order.
 */
package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public abstract class GameObject {
	Transform transform = new Transform();
	private int modelIndex = 0;
	public int rank = -1;
	/**
	 * Fraction across the current track segment, from 0 at one edge to 1 at the other; 0.5 starts
	 * centred.
	 */
	public float lateralPosition = 0.5f;
	/**
	 * Extra yaw in degrees added to heading only when rendering. Kart collisions set it to ±25,
	 * and tick decays it.
	 */
	float spinAngle = 0.0f;
	float heading = 0.0f;
	public float speed = 0.0f;
	float[] position = new float[3];
	float progress = 0.0f;
	float wobble = 0.0f;
	public byte lap = 0;
	/**
	 * Starts at Recorder.NO_LAP, and completeLap replaces it with any shorter lap.
	 */
	long bestTime = Recorder.NO_LAP;
	long lapTime;
	long totalTime;
	private int state;
	public int tileIndex = 0;
	/**
	 * Index of the closest track point, refreshed by Kart.update through findNearestPoint; it is 5
	 * before the first update.
	 */
	public int nearestPoint = 5;
	private String name = "";
	/**
	 * Shared by all racers; null until loadShadowMesh succeeds.
	 */
	private static Mesh shadowMesh = null;
	private static Texture2D shadowTexture = null;
	/**
	 * Created only when Application.trailsEnabled is set at construction time.
	 */
	private Trail trail = null;

	public final Trail getTrail() {
		return this.trail;
	}

	public abstract void update(float deltaTime);

	public abstract int getCount(int index);

	public final long getTotalTime() {
		// Time of the completed laps plus the lap in progress.
		return this.totalTime + this.lapTime;
	}

	public GameObject() {
		if (Application.trailsEnabled) {
			this.trail = new Trail(10);
		}
	}

	public final void tick(float deltaTime) {
		if (OptionsScreen.gfxEnabled && Application.trailsEnabled) {
			this.trail.update(deltaTime, this.transform);
		}
		if (this.spinAngle > 0.0f) {
			// Spin decays toward zero by 5 × spinAngle × deltaTime; 25 at deltaTime 0.05 loses
			// 6.25.
			this.spinAngle -= this.spinAngle / 2.0f * 10.0f * deltaTime;
		} else if (this.spinAngle < 0.0f) {
			// Mirror of the decay above for negative spin, moving it up toward zero.
			this.spinAngle += -this.spinAngle / 2.0f * 10.0f * deltaTime;
		}
		update(deltaTime);
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final void setTileIndex(int tileIndex) {
		this.tileIndex = tileIndex;
	}

	public final float getLateralPosition() {
		return this.lateralPosition;
	}

	/**
	 * Builds the flat textured quad drawn under each kart. Its corners are ±8 on X and ±13 on Z as
	 * shorts, scaled to ±0.8 by ±1.3 world units at height 0.
	 */
	public static void loadShadowMesh() {
		try {
			Image image = Image.createImage("/kart_shadow.png");
			shadowTexture = new Texture2D(new Image2D(Image2D.RGBA, image));
			int halfZ = 13;
			int halfX = 8;
			VertexBuffer vertexBuffer = new VertexBuffer();
			vertexBuffer.setDefaultColor(-10461088);
			short[] positions = new short[12];
			int positionIndex = 0;
			positions[positionIndex++] = (short) (-halfX);
			positions[positionIndex++] = 0;
			positions[positionIndex++] = (short) halfZ;
			positions[positionIndex++] = (short) (-halfX);
			positions[positionIndex++] = 0;
			positions[positionIndex++] = (short) (-halfZ);
			positions[positionIndex++] = (short) halfX;
			positions[positionIndex++] = 0;
			positions[positionIndex++] = (short) halfZ;
			positions[positionIndex++] = (short) halfX;
			positions[positionIndex++] = 0;
			positions[positionIndex++] = (short) (-halfZ);
			// Four vertices of three short components each.
			VertexArray vertexArray = new VertexArray(positions.length / 3, 3, 2);
			vertexArray.set(0, positions.length / 3, positions);
			// A scale of 0.1 with no bias turns the short coordinates into world units, so 13
			// becomes 1.3.
			vertexBuffer.setPositions(vertexArray, 0.1f, null);
			// One (u, v) pair per corner, in the same order as the positions, so the whole texture
			// covers the quad.
			byte[] texCoords = new byte[8];
			int texIndex = 0;
			texCoords[texIndex++] = 0;
			texCoords[texIndex++] = 0;
			texCoords[texIndex++] = 0;
			texCoords[texIndex++] = 1;
			texCoords[texIndex++] = 1;
			texCoords[texIndex++] = 0;
			texCoords[texIndex++] = 1;
			texCoords[texIndex++] = 1;
			VertexArray texArray = new VertexArray(texCoords.length / 2, 2, 1);
			texArray.set(0, texCoords.length / 2, texCoords);
			vertexBuffer.setTexCoords(0, texArray, 1.0f, null);
			// One strip of four vertices starting at index 0 forms the two triangles of the quad.
			TriangleStripArray triangleStrip = new TriangleStripArray(0, new int[] { 4 });
			Appearance appearance = new Appearance();
			PolygonMode polygonMode = new PolygonMode();
			// No culling, so the quad shows from either side.
			polygonMode.setCulling(PolygonMode.CULL_NONE);
			polygonMode.setPerspectiveCorrectionEnable(true);
			CompositingMode compositingMode = new CompositingMode();
			// The shadow is alpha-blended and neither tests nor writes depth, so it draws over
			// whatever was rendered before it and never hides the kart drawn after it.
			compositingMode.setBlending(CompositingMode.ALPHA);
			compositingMode.setDepthWriteEnable(false);
			compositingMode.setDepthTestEnable(false);
			appearance.setCompositingMode(compositingMode);
			appearance.setPolygonMode(polygonMode);
			appearance.setTexture(0, shadowTexture);
			Mesh mesh = new Mesh(vertexBuffer, new IndexBuffer[] { triangleStrip }, new Appearance[] { appearance });
			mesh.setScope(1);
			shadowMesh = mesh;
		} catch (IOException e) {
			return;
		}
	}

	public final void updateReferenceDirection() {
		// Kart.update calls this near its start, so the reference direction follows the segment
		// after the racer's current tile.
		TileInfo tile = GameState.track.getSegmentAfter(this.tileIndex);
		RaceTrack.setReferenceDirection(tile.direction);
	}

	public final void setModelIndex(int modelIndex) {
		this.modelIndex = modelIndex;
	}

	public final float getHeading() {
		return this.heading;
	}

	/**
	 * Adds one unit of achievement progress, then closes the lap through completeLap.
	 */
	public final void finishLap() {
		Application.achievements.incrementProgress(1);
		completeLap();
	}

	public final void undoLap() {
		// Times stay untouched. lap is a byte and can drop below 0, and completeLap's lap >= 0
		// check keeps such laps out of bestTime.
		this.lap--;
	}

	public final void addLapTime(long millis) {
		this.lapTime += millis;
	}

	public final long getBestTime() {
		return this.bestTime;
	}

	/**
	 * The lap time is added to totalTime and compared with bestTime before it is cleared. For
	 * example, lapTime 42000 against bestTime 45000 sets bestTime to 42000, raises totalTime by
	 * 42000, resets lapTime to 0 and then increments lap.
	 */
	public final void completeLap() {
		this.totalTime += this.lapTime;
		if (this.lapTime < this.bestTime && this.lap >= 0) {
			this.bestTime = this.lapTime;
		}
		// In game mode 4 the finished lap time is also sent as a LapEvent over the command queue.
		if (GameModeMenu.gameMode == 4) {
			LapEvent lapEvent = new LapEvent();
			lapEvent.lapTime = this.lapTime;
			Application.getInstance().getCommandQueue().send(lapEvent);
		}
		this.lapTime = 0L;
		this.lap = (byte) (this.lap + 1);
	}

	public final boolean hasFinishedRace() {
		// True once lap reaches the race lap count; for example, lap 3 with lapCount 3 is
		// finished.
		return this.lap >= GameState.lapCount;
	}

	public final float[] getPosition() {
		// Returns the live array rather than a copy, so writes through it move the racer.
		return this.position;
	}

	public final void copyPosition(float[] dest) {
		dest[0] = this.position[0];
		dest[1] = this.position[1];
		dest[2] = this.position[2];
	}

	public final void setPosition(float x, float y, float z) {
		this.position[0] = x;
		// Height is stored as 0 whatever y is passed.
		this.position[1] = 0.0f;
		this.position[2] = z;
	}

	public final void setSpeed(float speed) {
		this.speed = speed;
	}

	public final void setProgress(float progress) {
		this.progress = progress;
	}

	public final void setWobble(float wobble) {
		this.wobble = wobble;
	}

	public abstract boolean isOnRoad();

	public final void render(Graphics3D graphics3D) {
		// Racers whose segment is not drawn are skipped entirely.
		if (!isOnRoad()) {
			return;
		}
		this.transform.setIdentity();
		this.transform.postTranslate(this.position[0], this.position[1], this.position[2]);
		// Spin is added here only, so a spinning racer is drawn turned while its heading stays the
		// same.
		this.transform.postRotate(-90.0f - (this.heading + this.spinAngle), 0.0f, 1.0f, 0.0f);
		if (OptionsScreen.gfxEnabled && Application.shadowsEnabled) {
			graphics3D.render(shadowMesh, this.transform);
		}
		// The model is chosen by modelIndex % 4, so index 5 draws model 1.
		graphics3D.render(GameAssets.kartNodes[this.modelIndex % 4], this.transform);
		if (OptionsScreen.gfxEnabled && Application.trailsEnabled) {
			this.trail.render(graphics3D);
		}
	}

	public abstract void save(DataOutputStream dataOutputStream) throws IOException;

	public abstract void load(DataInputStream dataInputStream) throws IOException;

	public final void writeState(DataOutputStream dataOutputStream) throws IOException {
		// The field order must match readState exactly: progress, name, state, rank, modelIndex.
		dataOutputStream.writeFloat(this.progress);
		dataOutputStream.writeUTF(this.name);
		dataOutputStream.writeInt(this.state);
		dataOutputStream.writeInt(this.rank);
		dataOutputStream.writeInt(this.modelIndex);
	}

	public final void readState(DataInputStream dataInputStream) throws IOException {
		this.progress = dataInputStream.readFloat();
		this.name = dataInputStream.readUTF();
		this.state = dataInputStream.readInt();
		this.rank = dataInputStream.readInt();
		this.modelIndex = dataInputStream.readInt();
	}
}
