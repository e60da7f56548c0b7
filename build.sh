#!/usr/bin/env bash
# Builds the app and runs its test.
set -eu
cd "$(dirname "$0")"
cap=node_modules/@capacitor/android/capacitor/src/main
rm -rf build && mkdir -p build/aar build/out/com/android/tools
npm ci
mvn -q dependency:build-classpath -Dmdep.outputFile=build/cp.txt
java -cp $(<build/cp.txt) coursier.cli.Coursier fetch -q -A aar,jar,bundle --reconciliation '*:*:relaxed' \
  androidx.appcompat:appcompat:1.6.1 androidx.coordinatorlayout:coordinatorlayout:1.2.0 androidx.webkit:webkit:1.12.1 \
  org.apache.cordova:framework:10.1.1 org.robolectric:robolectric:4.18.1 junit:junit:4.13.2 \
  org.robolectric:android-all:14-robolectric-10818077 >build/deps.txt
cp=build/out pkgs=
for f in $(<build/deps.txt); do
  [[ $f == *.aar ]] || { cp+=:$f; continue; }
  d=build/aar/${f##*/}; unzip -q $f -d $d; cp+=:$d/classes.jar
  pkgs+=:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
  [ ! -d $d/res ] || aapt2 compile --dir $d/res -o $d.zip
done
aapt2 compile -o build/aar $(find $cap/res src/main/res -type f)
aapt2 link -I $(grep android-all build/deps.txt) --manifest src/main/AndroidManifest.xml -A src/main/assets -A $cap/assets \
  build/aar/*.zip build/aar/*.flat --java build/gen --custom-package com.getcapacitor.android --extra-packages ${pkgs#:} -o build/app.apk
echo "android_resource_apk=$PWD/build/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml" >build/out/com/android/tools/test_config.properties
javac -d build/out -cp $cp $(find src/*/java $cap/java build/gen -name '*.java')
java -cp $cp org.junit.runner.JUnitCore it.nortanex.bollettini.MainActivityTest
