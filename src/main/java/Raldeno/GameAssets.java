/*
 * Loads the game's 3D scenes and 2D images into static fields that the rest of the program reads.
 * loadResources is the entry point. It first calls loadScenes, which fills the background worlds,
 * the lane edge lists, the name-to-node tables and the kart nodes. It then initialises Recorder
 * and AssetInitializer and loads every texture and UI image. getTrackNode and getNodeIndex only
 * read tables that loading has filled, so they give useful results only after loadResources has
 * run. Scene loading swallows its errors and leaves null entries, while an exception during image
 * loading makes loadResources return false with the later fields untouched.
 */
package Raldeno;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.World;

/**
 * All state is static, so every caller shares one set of assets, and a second load writes over the
 * same fields and table keys.
 */
public final class GameAssets {
   /**
    * Slots 0 to 2 are filled by loadBackground only when backgroundMode is 1; in every other mode
    * they stay null.
    */
   public static World[] backgroundWorlds = new World[3];
   private static Hashtable namedNodes = new Hashtable();
   /**
    * Maps a node name to the Node found in a track scene. All three scene groups write into this
    * one table, so a repeated name would replace the earlier entry.
    */
   private static Hashtable trackNodes = new Hashtable();
   /**
    * Only the track-piece names from scene groups 1 and 2 get an entry here; transparent, common
    * and building names never do.
    */
   private static Hashtable nodeIndices = new Hashtable();
   /**
    * Slots 0 to 2 come from karts.m3g user IDs 800 to 802, and slot 3 refers to the same Node
    * object as slot 0.
    */
   public static Node[] kartNodes = new Node[4];
   /**
    * Filled like kartNodes but from user IDs 700 to 702, again with slot 3 sharing slot 0's node.
    */
   public static Node[] kartSecondaryNodes = new Node[4];
   /**
    * Holds one Vector of EdgeSample per marker group, in the order 502, 501, 503, 504, 500, so
    * index 0 is group 502 and not group 500.
    */
   public static Vector leftLanePoints = new Vector();
   public static Vector rightLanePoints = new Vector();
   /**
    * Parallel to transparentNodeIds, so name i is stored under the node found by ID i. The loop
    * runs over the ID array, so both arrays must keep the same length, which is 8 here.
    */
   private static String[] transparentNodeNames = new String[]{
      "AA_PARKAN_T_TYRE_LONG",
      "AA_PARKAN_T_TYRE_SHORT",
      "AA_PARKAN_T_WALL_LONG",
      "AA_PARKAN_T_WALL_SHORT",
      "AA_TREE_1",
      "AA_TREE_2",
      "AA_TREE_WALL_1",
      "AA_TREE_WALL_2"
   };
   private static int[] transparentNodeIds = new int[]{852, 853, 854, 855, 856, 857, 858, 859};
   /**
    * Parallel to commonNodeIds, 25 entries each. IDs 800 to 824 also appear in other scene files,
    * but each find searches only its own world, so the reuse does not clash.
    */
   private static String[] commonNodeNames = new String[]{
      "AA_BANNER_T1_1",
      "AA_BANNER_T1_10",
      "AA_BANNER_T1_11",
      "AA_BANNER_T1_12",
      "AA_BANNER_T1_2",
      "AA_BANNER_T1_3",
      "AA_BANNER_T1_4",
      "AA_BANNER_T1_5",
      "AA_BANNER_T1_6",
      "AA_BANNER_T1_7",
      "AA_BANNER_T1_8",
      "AA_BANNER_T1_9",
      "AA_BRIDGE_1",
      "AA_L1_BANNER_1",
      "AA_L1_BANNER_3",
      "AA_L1_LAMP1",
      "AA_L1_LATTICE1",
      "AA_L1_LATTICE2",
      "AA_L1_START_1",
      "AA_LATTICE_B_1",
      "AA_LATTICE_B_3",
      "AA_SIGN_1",
      "AA_SIGN_2",
      "AA_SIGN_3",
      "AA_SIGN_4"
   };
   private static int[] commonNodeIds = new int[]{
      800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818, 819, 820, 821, 822, 823, 824
   };
   /**
    * Parallel to singaporeNodeIds and singaporeNodeValues, six entries each. For example,
    * getNodeIndex("AA_L4_TURN1") returns singaporeNodeValues[2], which is 0.
    */
   static String[] singaporeNodeNames = new String[]{
      "AA_L4_LONG2", "AA_L4_TRACK6", "AA_L4_TURN1", "AA_L4_TRACK_SMALL1", "AA_L4_TURN2", "AA_L4_LONG"
   };
   private static int[] singaporeNodeIds = new int[]{700, 701, 702, 703, 704, 705};
   /**
    * Values may repeat: both AA_L4_LONG2 and AA_L4_LONG map to 1.
    */
   private static int[] singaporeNodeValues = new int[]{1, 3, 0, 2, 4, 1};
   /**
    * Parallel to singaporeBuildIds; these names go only into trackNodes and get no index.
    */
   private static String[] singaporeBuildNames = new String[]{
      "AA_L4_BUILD1", "AA_L4_BUILD10", "AA_L4_BUILD12", "AA_L4_BUILD13", "AA_L4_BUILD14", "AA_L4_BRIDGE"
   };
   private static int[] singaporeBuildIds = new int[]{800, 801, 802, 803, 804, 805};
   /**
    * Parallel to australiaNodeIds and australiaNodeValues, 13 entries each. For example,
    * "AA_L5_TURN2_TRAP" sits at position 6 and so maps to value 4.
    */
   static String[] australiaNodeNames = new String[]{
      "AA_L5_W2_LONG1",
      "AA_L5_W2_LONG2_IN",
      "AA_L5_W2_LONG2_OUT",
      "AA_L5_W2_LONG2_UP",
      "AA_L5_TRACK_SMALL",
      "AA_L5_TURN2",
      "AA_L5_TURN2_TRAP",
      "AA_L5_TURN2_UP",
      "AA_L5_TURN1",
      "AA_L5_TURN1_TRAP",
      "AA_L5_TURN1_UP",
      "AA_L5_TRACK6",
      "AA_L5_TRACK7"
   };
   private static int[] australiaNodeIds = new int[]{700, 701, 702, 703, 704, 705, 706, 707, 708, 709, 710, 711, 712};
   private static int[] australiaNodeValues = new int[]{1, 1, 1, 1, 2, 4, 4, 4, 0, 0, 0, 3, 3};
   /**
    * Parallel to australiaBuildIds, 30 entries each, covering IDs 800 to 829.
    */
   private static String[] australiaBuildNames = new String[]{
      "AA_HANGAR1",
      "AA_HANGAR2",
      "AA_HANGAR3",
      "AA_HANGAR4",
      "AA_HANGAR5",
      "AA_L1_B_1",
      "AA_L1_B_2",
      "AA_L1_PIT_1",
      "AA_L1_PIT_3",
      "AA_L1_PIT_4",
      "AA_L1_PIT_5",
      "AA_L1_PIT_6",
      "AA_L1_PIT_7",
      "AA_L1_PIT_8",
      "AA_L1_PIT_9",
      "AA_PARKAN_BAN_LONG_1",
      "AA_PARKAN_BAN_SHORT_1",
      "AA_PARKAN_BAN_SHORT_2",
      "AA_PARKAN_BAN_SHORT_3",
      "AA_PARKAN_TYRE_LONG_1",
      "AA_PARKAN_TYRE_SHORT_1",
      "AA_PARKAN_WALL_LONG_1",
      "AA_PARKAN_WALL_SHORT_1",
      "AA_TRIBUNE2_BAN_1",
      "AA_TRIBUNE3_1",
      "AA_TRIBUNE3_BAN_1",
      "AA_TRIBUNE3_BAN_4",
      "AA_TRIBUNE4_BAN_1",
      "AA_TRIBUNE4_BAN_3",
      "AA_TRIBUNE4_BAN_4"
   };
   private static int[] australiaBuildIds = new int[]{
      800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818, 819, 820, 821, 822, 823, 824, 825, 826, 827, 828, 829
   };
   /**
    * loadBackground writes into this buffer on each call that finds a mesh, so it ends up holding
    * the translation from the last such call.
    */
   private static float[] translationBuffer = new float[3];
   /**
    * Subtracted from a left marker's z and added to a right marker's z. A pair of markers both at
    * z = 10 becomes a left point at 9.3 and a right point at 10.7.
    */
   private static float laneOffset = 0.7F;
   public static Image gradientImage = null;
   public static Image[] mainMenuImages = new Image[6];
   public static Image logoImage = null;
   public static Image lineImage = null;
   public static Image footerImage = null;
   public static Image activeButtonImage = null;
   public static Image greyButtonImage = null;
   public static Image redSquareImage = null;
   public static Image whiteSquareImage = null;
   public static Image topBackgroundImage = null;
   public static Image menuBackgroundImage = null;
   public static Image whiteGradientImage = null;
   public static Image blackGradientImage = null;
   public static Image sbBackImage = null;
   public static Image sbOkImage = null;
   public static Image sbCancelImage = null;
   public static Image sbPauseImage = null;
   public static Image[] smallMenuImages = new Image[6];
   public static Image[] medalImages = new Image[3];
   private static Image[] trophyImages = new Image[3];
   public static Image[] menuScrollImages = new Image[2];
   public static Image[] mainMenuArrowImages = new Image[2];
   public static Image tuningCurrentImage = null;
   public static Image kartStatsIconImage = null;
   public static Image statBarGreyImage = null;
   public static Image statBarUpgradeImage = null;
   public static Image statBarImage = null;
   /**
    * The kers, engine, tyre and brake arrays are indexed directly by the digit in their file
    * names, so slot 0 holds kers0.png.
    */
   public static Image[] kersImages = new Image[4];
   public static Image[] engineImages = new Image[4];
   public static Image[] tyreImages = new Image[4];
   public static Image[] brakeImages = new Image[4];
   public static Image scrollDownImage = null;
   public static Image scrollUpImage = null;
   public static Image scrollDownWhiteImage = null;
   public static Image scrollUpWhiteImage = null;
   public static Image scrollLeftImage = null;
   public static Image scrollRightImage = null;
   public static Image scrollLeftWhiteImage = null;
   public static Image scrollRightWhiteImage = null;
   public static Image[] lapArrowImages = new Image[2];
   public static Image kokpitRedImage = null;
   public static Image[] wheelImages = new Image[3];
   public static Image[] tyreSteerImages = new Image[3];
   public static Image speedKersImage = null;
   public static Image speedKersDiodImage = null;
   public static Image speedBackgroundImage = null;
   public static Image damageBaseImage = null;
   public static Image[] damageImages = new Image[4];
   public static Image2D smokeParticleImage = null;
   public static Image greenLightsImage = null;
   public static Image redLightsImage = null;
   public static Image doubleFlagImage = null;
   public static Image[] miscFrameImages = new Image[2];
   /**
    * Its 18 slots all point at the three Image2D objects built in loadResources, so several layers
    * share one texture object.
    */
   public static Image2D[] backgroundLayerImages = new Image2D[18];
   public static Image[] achievementImages = new Image[2];
   public static Image loadingBarFillImage = null;
   public static Image raceGradientImage = null;
   public static Image weatherGradientImage = null;
   public static Image[] weatherIconImages = new Image[4];
   public static Image[] shapeImages = new Image[6];
   public static Image alarmClockImage = null;
   /**
    * Has 18 entries, and every entry except index 2 holds the same value.
    */
   public static int[] colorCodes = new int[]{
      8433758,
      8433758,
      0,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758,
      8433758
   };
   /**
    * Has 18 entries, and only indices 2 and 3 are false.
    */
   public static boolean[] visibilityFlags = new boolean[]{
      true, true, false, false, true, true, true, true, true, true, true, true, true, true, true, true, true, true
   };
   public static Image map2DBackgroundImage = null;
   public static Image[] redDotImages = new Image[4];
   public static Image yellowDotImage = null;
   public static Image menuScrollDownImage = null;
   public static Image menuScrollUpImage = null;
   private static Image[] careerBarImages = new Image[3];

   // Loads one group of track scenes and registers their nodes by name.
   private static boolean loadTrackScene(int sceneIndex) {
      // An exception thrown inside any case ends that case early and returns false. Nodes
      // registered before the failure stay in the tables.
      try {
         World scene;
         switch(sceneIndex) {
            case 0:
               World bands = null;
               // A failure to load bands.m3g is caught on its own, so the lane lists are still
               // rebuilt. With bands null, each loadLanePoints call fails inside its own try and
               // adds an empty pair of vectors.
               try {
                  bands = (World)Loader.load("/bands.m3g")[0];
               } catch (Exception e) {
               }

               // Fresh outer vectors replace any lists from an earlier load, so loading again does
               // not append a second set of groups.
               leftLanePoints = new Vector();
               rightLanePoints = new Vector();
               Vector left502 = new Vector();
               Vector right502 = new Vector();
               loadLanePoints(bands, 502, left502, right502);
               leftLanePoints.addElement(left502);
               rightLanePoints.addElement(right502);
               Vector left501 = new Vector();
               Vector right501 = new Vector();
               loadLanePoints(bands, 501, left501, right501);
               leftLanePoints.addElement(left501);
               rightLanePoints.addElement(right501);
               Vector left503 = new Vector();
               Vector right503 = new Vector();
               loadLanePoints(bands, 503, left503, right503);
               leftLanePoints.addElement(left503);
               rightLanePoints.addElement(right503);
               Vector left504 = new Vector();
               Vector right504 = new Vector();
               loadLanePoints(bands, 504, left504, right504);
               leftLanePoints.addElement(left504);
               rightLanePoints.addElement(right504);
               Vector left500 = new Vector();
               Vector right500 = new Vector();
               loadLanePoints(bands, 500, left500, right500);
               leftLanePoints.addElement(left500);
               rightLanePoints.addElement(right500);
               // The transparent world is only searched for nodes. Once the variable is reassigned
               // below, the nodes stay reachable only through trackNodes.
               scene = (World)Loader.load("/transparent.m3g")[0];

               for(int i = 0; i < transparentNodeIds.length; ++i) {
                  Node node;
                  // find returns null when no object in the world has that user ID. The entry is
                  // then skipped, and getTrackNode for that name returns null.
                  if ((node = (Node)scene.find(transparentNodeIds[i])) != null) {
                     trackNodes.put(transparentNodeNames[i], node);
                     // After this call, find with the original ID no longer reaches the node, so
                     // trackNodes is the way to get to it.
                     node.setUserID(-1);
                  }
               }

               scene = (World)Loader.load("/common.m3g")[0];

               for(int i = 0; i < commonNodeIds.length; ++i) {
                  Node node;
                  if ((node = (Node)scene.find(commonNodeIds[i])) != null) {
                     trackNodes.put(commonNodeNames[i], node);
                  }
               }
               break;
            case 1:
               scene = (World)Loader.load("/singapore.m3g")[0];

               for(int i = 0; i < singaporeNodeIds.length; ++i) {
                  Node node;
                  if ((node = (Node)scene.find(singaporeNodeIds[i])) != null) {
                     trackNodes.put(singaporeNodeNames[i], node);
                     // The index is stored only when the node was found, so a missing piece has no
                     // entry and getNodeIndex would throw for it.
                     nodeIndices.put(singaporeNodeNames[i], new Integer(singaporeNodeValues[i]));
                  }
               }

               for(int i = 0; i < singaporeBuildIds.length; ++i) {
                  Node node;
                  if ((node = (Node)scene.find(singaporeBuildIds[i])) != null) {
                     trackNodes.put(singaporeBuildNames[i], node);
                  }
               }
               break;
            case 2:
               scene = (World)Loader.load("/australia.m3g")[0];

               for(int i = 0; i < australiaNodeIds.length; ++i) {
                  Node node;
                  if ((node = (Node)scene.find(australiaNodeIds[i])) != null) {
                     trackNodes.put(australiaNodeNames[i], node);
                     nodeIndices.put(australiaNodeNames[i], new Integer(australiaNodeValues[i]));
                  }
               }

               for(int i = 0; i < australiaBuildIds.length; ++i) {
                  Node node;
                  if ((node = (Node)scene.find(australiaBuildIds[i])) != null) {
                     trackNodes.put(australiaBuildNames[i], node);
                  }
               }
               break;
            // Any other index loads nothing and still reports success.
            default:
               break;
         }

         return true;
      } catch (Exception e) {
         return false;
      }
   }

   private static boolean loadScenes() {
      // Background worlds load only in mode 1, so backgroundWorlds stays all null in other modes.
      if (GameConstants.backgroundMode == 1) {
         loadBackground("/background.m3g", 0);
         loadBackground("/background_2.m3g", 1);
         loadBackground("/background_3.m3g", 2);
      }

      // Failures come back as false values rather than exceptions, so all three groups are
      // attempted whatever the earlier ones return.
      try {
         loadTrackScene(0);
         loadTrackScene(1);
         loadTrackScene(2);
      } catch (Exception e) {
      }

      try {
         Object3D kartScene = (World)Loader.load("/karts.m3g")[0];

         // A user ID missing from karts.m3g leaves that slot null instead of failing.
         for(int i = 0; i < 3; ++i) {
            kartNodes[i] = (Node)kartScene.find(i + 800);
         }

         for(int i = 0; i < 3; ++i) {
            kartSecondaryNodes[i] = (Node)kartScene.find(i + 700);
         }

         // Slot 3 is an alias, not a copy, so any change to its node also changes kart 0's node.
         kartNodes[3] = kartNodes[0];
         kartSecondaryNodes[3] = kartSecondaryNodes[0];
      } catch (Exception e) {
      }

      // Always returns true; a failed load shows up only as null or empty fields.
      return true;
   }

   public static Node getNamedNode(String name) {
      return (Node)namedNodes.get(name);
   }

   public static Node getTrackNode(String name) {
      return (Node)trackNodes.get(name);
   }

   /**
    * Throws a NullPointerException for any name without an entry, such as a building or common
    * node name, because get returns null before intValue is called.
    */
   public static int getNodeIndex(String name) {
      return ((Integer)nodeIndices.get(name)).intValue();
   }

   /**
    * Stores the loaded world in the given slot, then detaches the node with user ID 100 after
    * copying its translation. If loading throws, the slot keeps its previous value, which is null
    * on the first load.
    */
   private static void loadBackground(String path, int index) {
      try {
         Object3D[] loaded = Loader.load(path);
         backgroundWorlds[index] = (World)loaded[0];
         Mesh mesh;
         if ((mesh = (Mesh)backgroundWorlds[index].find(100)) != null) {
            mesh.getTranslation(translationBuffer);
            backgroundWorlds[index].removeChild(mesh);
         }
      } catch (Exception e) {
      }
   }

   // Markers numbered from 300 give the left edge, from 400 the right edge; stops once either runs out.
   private static void loadLanePoints(World world, int groupId, Vector leftPoints, Vector rightPoints) {
      try {
         // If world is null or the group is missing, the resulting NullPointerException is caught,
         // and the vectors keep only what was added before it.
         Group group = (Group)world.find(groupId);
         // One scratch array is reused for every marker; each EdgeSample takes the float values,
         // so reusing it does not change earlier samples.
         float[] translation = new float[3];
         int index = 0;

         Node leftMarker;
         Node rightMarker;
         // The marker pairs are scanned until one side runs out. With left markers 300 to 304 and
         // right markers 400 and 401, index 2 still adds left 302 and then stops, giving three
         // left points and two right points.
         do {
            if ((leftMarker = (Node)group.find(index + 300)) != null) {
               leftMarker.getTranslation(translation);
               // The height is forced to 0, so only the marker's x and z position is kept.
               leftPoints.addElement(new EdgeSample(translation[0], 0.0F, translation[2] - laneOffset));
            }

            if ((rightMarker = (Node)group.find(index + 400)) != null) {
               rightMarker.getTranslation(translation);
               rightPoints.addElement(new EdgeSample(translation[0], 0.0F, translation[2] + laneOffset));
            }

            ++index;
         } while(leftMarker != null && rightMarker != null);
      } catch (Exception e) {
      }
   }

   public static boolean loadResources() {
      Image2D[] backgrounds = new Image2D[7];

      try {
         // Scene loading comes first, and the Recorder and AssetInitializer calls follow it.
         loadScenes();
         Recorder.init();
         AssetInitializer.init();
         // Modes 3 and 4 use the bg files. Note that the slot order differs between the branches:
         // background_2 goes to slot 2 and background_3 to slot 1, while bg3 goes to slot 1 and
         // bg1 to slot 2.
         if (GameConstants.backgroundMode != 4 && GameConstants.backgroundMode != 3) {
            // These backgrounds are RGB, with no alpha; the smoke particle below is RGBA.
            backgrounds[0] = new Image2D(Image2D.RGB, GraphicsUtil.loadImage("/background_1.png"));
            backgrounds[2] = new Image2D(Image2D.RGB, GraphicsUtil.loadImage("/background_2.png"));
            backgrounds[1] = new Image2D(Image2D.RGB, GraphicsUtil.loadImage("/background_3.png"));
         } else {
            backgrounds[0] = new Image2D(Image2D.RGB, GraphicsUtil.loadImage("/bg2.png"));
            backgrounds[1] = new Image2D(Image2D.RGB, GraphicsUtil.loadImage("/bg3.png"));
            backgrounds[2] = new Image2D(Image2D.RGB, GraphicsUtil.loadImage("/bg1.png"));
         }

         // Each layer takes one of the three shared textures. For example, layer 3 gets
         // backgrounds[1], which is background_3.png in the default branch and bg3.png in modes 3
         // and 4.
         backgroundLayerImages[0] = backgrounds[0];
         backgroundLayerImages[1] = backgrounds[2];
         backgroundLayerImages[2] = backgrounds[2];
         backgroundLayerImages[3] = backgrounds[1];
         backgroundLayerImages[4] = backgrounds[2];
         backgroundLayerImages[5] = backgrounds[2];
         backgroundLayerImages[6] = backgrounds[1];
         backgroundLayerImages[7] = backgrounds[1];
         backgroundLayerImages[8] = backgrounds[0];
         backgroundLayerImages[9] = backgrounds[2];
         backgroundLayerImages[10] = backgrounds[1];
         backgroundLayerImages[11] = backgrounds[1];
         backgroundLayerImages[12] = backgrounds[2];
         backgroundLayerImages[13] = backgrounds[1];
         backgroundLayerImages[14] = backgrounds[1];
         backgroundLayerImages[15] = backgrounds[0];
         backgroundLayerImages[16] = backgrounds[2];
         backgroundLayerImages[17] = backgrounds[2];
         topBackgroundImage = GraphicsUtil.loadImage("/topBackground.png");
         map2DBackgroundImage = GraphicsUtil.loadImage("/map2Dbackground.png");
         miscFrameImages[0] = GraphicsUtil.loadImage("/misc_frame_01.png");
         miscFrameImages[1] = GraphicsUtil.loadImage("/misc_frame_02.png");
         scrollUpImage = GraphicsUtil.loadImage("/scrollUp.png");
         scrollDownImage = GraphicsUtil.loadImage("/scrollDown.png");
         scrollDownWhiteImage = GraphicsUtil.loadImage("/scrollDownW.png");
         scrollUpWhiteImage = GraphicsUtil.loadImage("/scrollUpW.png");
         GraphicsUtil.loadImage("/loading.png");
         GraphicsUtil.loadImage("/options_arrows.png");
         scrollLeftImage = GraphicsUtil.loadImage("/scroll_left.png");
         scrollRightImage = GraphicsUtil.loadImage("/scroll_right.png");
         scrollLeftWhiteImage = GraphicsUtil.loadImage("/scroll_leftW.png");
         scrollRightWhiteImage = GraphicsUtil.loadImage("/scroll_rightW.png");
         doubleFlagImage = GraphicsUtil.loadImage("/flag_double.png");
         greenLightsImage = GraphicsUtil.loadImage("/green_lights.png");
         redLightsImage = GraphicsUtil.loadImage("/red_lights.png");
         GraphicsUtil.loadImage("/lock.png");
         // Built from a file loaded through the same helper as the backgrounds, but as RGBA so
         // that its alpha channel is kept.
         smokeParticleImage = new Image2D(Image2D.RGBA, GraphicsUtil.loadImage("/smoke_particle.png"));
         // These calls sit in the middle of image loading, so an exception from either one skips
         // every image that follows and returns false.
         GameObject.loadShadowMesh();
         Recorder.loadAssets();
         gradientImage = GraphicsUtil.loadImage("/gradient.png");

         int i;
         // File numbers start at 1 while slots start at 0, so main_menu_1.png goes to slot 0.
         for(i = 0; i < 6; ++i) {
            mainMenuImages[i] = GraphicsUtil.loadImage("/main_menu_" + (i + 1) + ".png");
         }

         logoImage = GraphicsUtil.loadImage("/raldeno3d.png");
         lineImage = GraphicsUtil.loadImage("/line.png");
         footerImage = GraphicsUtil.loadImage("/footerImage.png");
         activeButtonImage = GraphicsUtil.loadImage("/active_button.png");
         greyButtonImage = GraphicsUtil.loadImage("/grey_button.png");
         GraphicsUtil.loadImage("/menu_mask.png");
         GraphicsUtil.loadImage("/league_progress.png");
         GraphicsUtil.loadImage("/track_progress.png");

         // Uses the same numbering as the main menu loop: menuSmall_1.png goes to slot 0 and
         // menuSmall_6.png to slot 5.
         for(i = 0; i < 6; ++i) {
            smallMenuImages[i] = GraphicsUtil.loadImage("/menuSmall_" + (i + 1) + ".png");
         }

         medalImages[0] = GraphicsUtil.loadImage("/gold_medal.png");
         medalImages[1] = GraphicsUtil.loadImage("/silver_medal.png");
         medalImages[2] = GraphicsUtil.loadImage("/bronze_medal.png");
         trophyImages[0] = GraphicsUtil.loadImage("/gold_trophy.png");
         trophyImages[1] = GraphicsUtil.loadImage("/silver_trophy.png");
         trophyImages[2] = GraphicsUtil.loadImage("/bronze_trophy.png");
         GraphicsUtil.loadImage("/trophy_ico.png");
         GraphicsUtil.loadImage("/track_ico.png");
         GraphicsUtil.loadImage("/league_progress_current.png");
         GraphicsUtil.loadImage("/track_progress_current.png");
         menuScrollImages[0] = GraphicsUtil.loadImage("/menu_scroll_left.png");
         menuScrollImages[1] = GraphicsUtil.loadImage("/menu_scroll_right.png");
         mainMenuArrowImages[0] = GraphicsUtil.loadImage("/main_menu_left.png");
         mainMenuArrowImages[1] = GraphicsUtil.loadImage("/main_menu_right.png");
         tuningCurrentImage = GraphicsUtil.loadImage("/tuningCurrent.png");
         kartStatsIconImage = GraphicsUtil.loadImage("/kart_stats_ico.png");
         statBarGreyImage = GraphicsUtil.loadImage("/selKart_statBarGrey.png");
         statBarUpgradeImage = GraphicsUtil.loadImage("/selKart_statBar_upgrade.png");
         statBarImage = GraphicsUtil.loadImage("/selKart_statBar.png");

         for(i = 0; i < 4; ++i) {
            kersImages[i] = GraphicsUtil.loadImage("/kers" + i + ".png");
         }

         for(i = 0; i < 4; ++i) {
            engineImages[i] = GraphicsUtil.loadImage("/engine" + i + ".png");
         }

         for(i = 0; i < 4; ++i) {
            tyreImages[i] = GraphicsUtil.loadImage("/tyre" + i + ".png");
         }

         for(i = 0; i < 4; ++i) {
            brakeImages[i] = GraphicsUtil.loadImage("/brake" + i + ".png");
         }

         redSquareImage = GraphicsUtil.loadImage("/menu_redSquare.png");
         whiteSquareImage = GraphicsUtil.loadImage("/menu_whiteSquare.png");
         // These images are created directly with Image.createImage. A missing resource raises an
         // IOException, which the catch below turns into a false result.
         speedKersImage = Image.createImage("/speed_kers.png");
         speedKersDiodImage = Image.createImage("/speed_kers_diod.png");
         speedBackgroundImage = Image.createImage("/speed_background.png");
         damageBaseImage = Image.createImage("/damage_base.png");
         kokpitRedImage = Image.createImage("/kokpit_red.png");
         // Steering images are ordered left, straight, right, so index 1 is the centred frame in
         // both tyreSteerImages and wheelImages.
         tyreSteerImages[0] = Image.createImage("/tyre_left.png");
         tyreSteerImages[1] = Image.createImage("/tyre_straight.png");
         tyreSteerImages[2] = Image.createImage("/tyre_right.png");
         wheelImages[0] = Image.createImage("/wheel_left.png");
         wheelImages[1] = Image.createImage("/wheel_straight.png");
         wheelImages[2] = Image.createImage("/wheel_right.png");
         // The order is base red, base orange, wheel red, wheel orange, so base images take
         // indices 0 and 1 and wheel images take 2 and 3.
         damageImages[0] = Image.createImage("/damage_base_red.png");
         damageImages[1] = Image.createImage("/damage_base_orange.png");
         damageImages[2] = Image.createImage("/damage_wheel_red.png");
         damageImages[3] = Image.createImage("/damage_wheel_orange.png");
         sbBackImage = GraphicsUtil.loadImage("/sb_back.png");
         sbOkImage = GraphicsUtil.loadImage("/sb_ok.png");
         sbCancelImage = GraphicsUtil.loadImage("/sb_cancel.png");
         sbPauseImage = GraphicsUtil.loadImage("/sb_pause.png");
         achievementImages[0] = GraphicsUtil.loadImage("/achievement_gold.png");
         achievementImages[1] = GraphicsUtil.loadImage("/achievement_grey.png");
         GraphicsUtil.loadImage("/selKart_bottomBar.png");
         GraphicsUtil.loadImage("/selKart_statBar.png");
         GraphicsUtil.loadImage("/selKart_statBarGrey.png");
         GraphicsUtil.loadImage("/selTrack_bckg.png");
         GraphicsUtil.loadImage("/selTrack_laps.png");
         GraphicsUtil.loadImage("/selTrack_length.png");
         GraphicsUtil.loadImage("/selTrack_record.png");
         GraphicsUtil.loadImage("/selTrack_weather.png");
         lapArrowImages[0] = GraphicsUtil.loadImage("/selTrack_lapArrows1.png");
         lapArrowImages[1] = GraphicsUtil.loadImage("/selTrack_lapArrows2.png");
         redDotImages[0] = GraphicsUtil.loadImage("/redDot_1.png");
         redDotImages[1] = GraphicsUtil.loadImage("/redDot_2.png");
         redDotImages[2] = GraphicsUtil.loadImage("/redDot_3.png");
         // Slot 3 is the same Image object as slot 1, so the four slots hold frames 1, 2, 3, 2 in
         // index order.
         redDotImages[3] = redDotImages[1];
         yellowDotImage = GraphicsUtil.loadImage("/yellowDot.png");
         menuScrollDownImage = GraphicsUtil.loadImage("/menu_scroll_Down.png");
         menuScrollUpImage = GraphicsUtil.loadImage("/menu_scroll_Up.png");
         careerBarImages[0] = GraphicsUtil.loadImage("/career_bar_grey.png");
         careerBarImages[1] = GraphicsUtil.loadImage("/career_bar_color.png");
         careerBarImages[2] = GraphicsUtil.loadImage("/career_arrow.png");
         menuBackgroundImage = GraphicsUtil.loadImage("/menu_background.png");
         whiteGradientImage = GraphicsUtil.loadImage("/gradient_white.png");
         blackGradientImage = GraphicsUtil.loadImage("/gradient_black.png");
         loadingBarFillImage = GraphicsUtil.loadImage("/loadingBarFill.png");
         raceGradientImage = GraphicsUtil.loadImage("/race_gradient.png");
         weatherGradientImage = GraphicsUtil.loadImage("/weather_gradient.png");
         // The weather icon slots are ordered sunny, cloudy, night, rainy.
         weatherIconImages[0] = GraphicsUtil.loadImage("/ico_sunny.png");
         weatherIconImages[1] = GraphicsUtil.loadImage("/ico_cloudy.png");
         weatherIconImages[2] = GraphicsUtil.loadImage("/ico_night.png");
         weatherIconImages[3] = GraphicsUtil.loadImage("/ico_rainy.png");
         // File numbers again start at 1, so shape1.png fills slot 0 and shape6.png fills slot 5.
         shapeImages[0] = GraphicsUtil.loadImage("/shape1.png");
         shapeImages[1] = GraphicsUtil.loadImage("/shape2.png");
         shapeImages[2] = GraphicsUtil.loadImage("/shape3.png");
         shapeImages[3] = GraphicsUtil.loadImage("/shape4.png");
         shapeImages[4] = GraphicsUtil.loadImage("/shape5.png");
         shapeImages[5] = GraphicsUtil.loadImage("/shape6.png");
         alarmClockImage = GraphicsUtil.loadImage("/alarmClock.png");
         DebugLog.log(16, "Loading button image for touch devices");
         // Reached only when every load above succeeded.
         return true;
      } catch (Exception e) {
         // Fields assigned before the exception stay set. The rest keep their previous values,
         // which are null on the first call.
         return false;
      }
   }
}
